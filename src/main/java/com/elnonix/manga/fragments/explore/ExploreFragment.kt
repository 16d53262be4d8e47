/*
 * Runs a tabbed explore screen: a ViewPager2 fed by the nested ExploreAdapter, tied to a TabLayout
 * through a TabLayoutMediator, under a header with search, a gender toggle and a daily check-in
 * icon. init builds the adapter and mediator, setListener wires the clicks and the tab and page
 * callbacks, and afterInit calls loadData, which rebuilds the channel list and then either
 * refreshes the featured page or selects the first tab. Tapping the gender toggle saves the other
 * gender, plays a two-part flip in a dialog, and then shows a guide popup at most once. Child
 * pages report scrolling through onChildScrollStateChanged and onChildScrolled, which hide or
 * bring back the check-in icon, while updateTabColor and onResume keep the status bar style
 * matched to isBlack. destroy detaches the mediator and listeners and drops the cached page
 * callback and animator.
 */
package com.elnonix.manga.fragments.explore

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elnonix.manga.ChannelItem
import com.elnonix.manga.R
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.activities.search.SearchActivity
import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import unnamed.AppSettings
import com.elnonix.manga.common.font.CustomTypefaceSpan
import com.elnonix.manga.common.font.FontManager
import com.elnonix.manga.libbase.util.RegionHelper as ChannelUtils
import com.elnonix.manga.libbase.util.StatusBarUtil
import com.elnonix.manga.common.util.TaskExecutor
import com.elnonix.manga.fragments.explore.featured.FeaturedFragment
import com.elnonix.manga.fragments.explore.novel.NovelExploreFragment
import com.elnonix.manga.fragments.explore.trending.TrendingFragment
import com.elnonix.manga.libbase.BaseFragment
import e.g.a.b
import android.util.Log
import e.g.b.z3
import p.a.a.a.a.a.c

class ExploreFragment: BaseFragment() {

    /**
     * Stays null until init runs with a context attached; every later use goes through a safe
     * call, so anything called before init does nothing.
     */
    private var adapter: ExploreAdapter? = null
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Built lazily by showCheckInAnim and then reused, cancelled when the check-in icon scrolls
     * out of view, and cleared in destroy.
     */
    private var inObjAnimator: ObjectAnimator? = null
    /**
     * Holds the most recent guide popup so that both its switch button and the 3-second timer can
     * dismiss it.
     */
    private var genderChangeGuide: PopupWindow? = null

    /**
     * FragmentStateAdapter tags each page fragment "f" followed by its item id; ExploreAdapter
     * keeps the default id, which is the position, so page 1 is found under "f1". The result is
     * null if that page has not been created or is not a BaseFragment.
     */
    private fun currentFragment(): BaseFragment? =
        childFragmentManager.findFragmentByTag("f${adapter?.getItemId(requireView().findViewById<ViewPager2>(R.id.vp_container).currentItem)}") as? BaseFragment

    /**
     * Records the last status bar style applied: true means the dark style was set. It changes
     * only when updateTabColor crosses the 0.5 threshold.
     */
    private var isBlack = false

    /**
     * Sum of dy since the child list last reported scroll state 1; once it exceeds 50 the check-in
     * icon is hidden.
     */
    private var scrollY = 0

    /**
     * Backing field for pageChangeCallback, so that registering and unregistering use the same
     * object.
     */
    private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Page positions that createFragment maps to fixed fragment types; any other position becomes
     * an ExploreItemFragment.
     */
    companion object {
        const val TAB_FEATURE = 0
        const val TAB_NOVEL = 1
        const val TAB_TRENDING = 2
    }

    override fun setLayoutId(): Int = 2131493026

    /**
     * Does nothing while no context is attached, so adapter and tabMediator stay null until a
     * later call succeeds.
     */
    override fun init() {
        context?.also {
            adapter = ExploreAdapter(this)
            requireView().findViewById<ViewPager2>(R.id.vp_container).adapter = adapter
            // Starting value only; each loadData run replaces it with 1 or 3.
            requireView().findViewById<ViewPager2>(R.id.vp_container).offscreenPageLimit = 2
            // Top padding equal to the status bar height keeps the header content below the status
            // bar.
            requireView().findViewById<ConstraintLayout>(R.id.cl_header).setPadding(0,
                StatusBarUtil.getStatusBarHeight(it), 0, 0)
            // Each tab label is the name of the ChannelItem at the same position. attach must run
            // after the pager has its adapter, which the lines above ensure.
            tabMediator = TabLayoutMediator(requireView().findViewById(R.id.tl_title),
                requireView().findViewById(R.id.vp_container),
                TabLayoutMediator.TabConfigurationStrategy { tab, pos ->
                    tab.text = adapter?.getTitle(pos)
                }).also {
                it.attach()
            }
            initGenderUI()
        }
    }

    /**
     * The toggle is shown only when the app is not in single-channel mode. Gender 1 shows the male
     * icon, and any other value shows the female icon.
     */
    private fun initGenderUI() {
        if (!ChannelUtils.isSingleChannel()) {
            requireView().findViewById<RelativeLayout>(R.id.rl_feature_gender).visibility = View.VISIBLE
            if (AppSettings.gender == 1) {
                requireView().findViewById<ImageView>(R.id.iv_feature_male).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_feature_female).visibility = View.GONE
            } else {
                requireView().findViewById<ImageView>(R.id.iv_feature_male).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_feature_female).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_feature_gender).visibility = View.GONE
        }
    }

    override fun setListener() {
        super.setListener()
        requireView().findViewById<ImageView>(R.id.iv_search).setOnClickListener(ClickListenerWrapper<ImageView> {
            ActivityNavigator.startActivity(this@ExploreFragment,
                Intent(it.context, SearchActivity::class.java))
        })
        // A stored gender of 2 switches to 1 and plays the male flip with event type "woman"; any
        // other stored value switches to 2 and plays the female flip with "man".
        requireView().findViewById<RelativeLayout>(R.id.rl_feature_gender)
            .setOnClickListener(ClickListenerWrapper<RelativeLayout> {
                if (AppSettings.gender == 2) {
                    AppSettings.saveGender(1)
                    showGenderDialog(true)
                    if (!"button_gender_feature".isBlank() && !"woman".isBlank()) {
                        val extraMap = ArrayMap<String, String>(1).apply { put("type", "woman") }
                        // The event is sent only when b.a() returns true. Any Throwable from the
                        // call is caught and passed to z1.a, so the toggle still goes on to reload
                        // data.
                        if (b.a()) try {
                            z3.c().b(
                                "button_gender_feature",
                                extraMap, false, 0
                            )
                        } catch (e: Throwable) {
                            z1.a("b",
                                "Failed to log event: " + "button_gender_feature", e)
                        }
                    }
                } else {
                    AppSettings.saveGender(2)
                    showGenderDialog(false)
                    if (!"button_gender_feature".isBlank() && !"man".isBlank()) {
                        val extraMap = ArrayMap<String, String>(1).apply { put("type", "man") }
                        if (b.a()) try {
                            z3.c().b(
                                "button_gender_feature",
                                extraMap, false, 0
                            )
                        } catch (e: Throwable) {
                            z1.a("b",
                                "Failed to log event: " + "button_gender_feature", e)
                        }
                    }
                }
                // Passing true rebuilds the tabs and refreshes the featured page in place rather
                // than jumping to tab 0. The host is told only when it is a MainActivity.
                loadData(true)
                (activity as? MainActivity)?.refreshGender()
            })
        // The selected label gets 22dip text with typeface 2, and an unselected label gets 16dip
        // with typeface 1; each span covers the whole text.
        requireView().findViewById<TabLayout>(R.id.tl_title).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Converting to a String drops the spans set last time, so sizes and typefaces
                    // never stack on a tab that is selected repeatedly.
                    val title = tab?.text.toString()
                    val ss = SpannableString(title)
                    ss.setSpan(AbsoluteSizeSpan(22, true), 0,
                        ss.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    ss.setSpan(CustomTypefaceSpan(FontManager.getTypeface(2)), 0,
                        ss.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    tab?.text = ss
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    val title = tab?.text.toString()
                    val ss = SpannableString(title)
                    ss.setSpan(AbsoluteSizeSpan(16, true), 0,
                        ss.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    ss.setSpan(CustomTypefaceSpan(FontManager.getTypeface(1)), 0,
                        ss.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    tab?.text = ss
                }
            }
        )
        // Uses the cached callback from the getter, so destroy can unregister this exact instance.
        requireView().findViewById<ViewPager2>(R.id.vp_container)
            .registerOnPageChangeCallback(pageChangeCallback)
        requireView().findViewById<ImageView>(R.id.iv_check_in)
            .setOnClickListener(ClickListenerWrapper<ImageView> {
                (activity as? MainActivity)?.checkIn(false)
            })
    }

    /**
     * Creates the callback on first access and returns that same object until destroy clears the
     * field.
     */
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback
        get() {
            if (onPageChangeCallback == null) {
                onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)

                        // The gender toggle is visible only on TAB_FEATURE, and only outside
                        // single-channel mode; for example, swiping to position 1 hides it.
                        requireView().findViewById<RelativeLayout>(R.id.rl_feature_gender).visibility =
                            if (position == TAB_FEATURE) {
                                if (ChannelUtils.isSingleChannel()) {
                                    View.GONE
                                } else {
                                    View.VISIBLE
                                }
                            } else {
                                View.GONE
                            }
                    }
                }
            }
            return onPageChangeCallback!!
        }

    /**
     * Passes the scroll-to-top request on to the page that is currently shown, if it has been
     * created.
     */
    override fun scrollToTopReal() {
        super.scrollToTopReal()
        currentFragment()?.scrollToTop()
    }

    /**
     * The first load runs with needJumpFeature false, so it ends by selecting tab 0.
     */
    override fun afterInit() {
        super.afterInit()
        loadData()
    }

    /**
     * The task given to TaskExecutor only hands its block to postOnUiThread, so the adapter
     * rebuild and all view access happen inside that posted block.
     */
    fun loadData(needJumpFeature: Boolean = false) {
        TaskExecutor.execute(Runnable {
            postOnUiThread({
                adapter?.updateData()
                // In single-channel mode there is one page, so the limit is 1; otherwise it is 3.
                requireView().findViewById<ViewPager2>(R.id.vp_container).offscreenPageLimit =
                    if (ChannelUtils.isSingleChannel()) {
                        1
                    } else {
                        3
                    }
                // When needJumpFeature is true, the featured page is looked up by the tag of
                // position 0 and refreshed. If that page does not exist yet, the cast gives null
                // and nothing happens.
                if (needJumpFeature) {
                    (childFragmentManager.findFragmentByTag("f${adapter?.getItemId(0)}") as? FeaturedFragment)
                        ?.refreshData()
                } else {
                    turnToPos(0)
                }
            })
        })
    }

    /**
     * Moves only when pos is below the item count, and a null adapter counts as 0. For example,
     * with 3 items, pos 3 is ignored and pos 2 selects the last tab.
     */
    fun turnToPos(pos: Int) {
        if ((adapter?.itemCount
                ?: 0) > pos
        )
            requireView().findViewById<ViewPager2>(R.id.vp_container).currentItem = pos
    }

    /**
     * Switches the header icon at once, then shows a dialog that cannot be cancelled and plays a
     * flip. The old face turns from 0 to 90 degrees over 400 ms, the new face turns from -90 to 0,
     * and 300 ms after that the dialog closes and the guide popup is tried. When isMale is true
     * the flip goes from the female face to the male face.
     */
    private fun showGenderDialog(isMale: Boolean) {
        context?.also { context ->
            val genderDialog = Dialog(
                context, 2131886933
            )
            // Back presses and outside touches are both blocked, so only the end of the animation
            // chain closes the dialog.
            genderDialog.setCancelable(false)
            genderDialog.setCanceledOnTouchOutside(false)
            val contentView = View.inflate(context, 2131493398, null)
            genderDialog.setContentView(
                contentView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            val female = contentView.findViewById<View>(R.id.v_female)
            val male = contentView.findViewById<View>(R.id.v_male)
            // turnAnimator is the first half of the flip; the listeners below start the second
            // half from it.
            val turnAnimator = if (isMale) {
                requireView().findViewById<ImageView>(R.id.iv_feature_male).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_feature_female).visibility = View.GONE
                female.visibility = View.VISIBLE
                male.visibility = View.GONE
                val femaleAnimator =
                    ObjectAnimator.ofFloat(female, View.ROTATION_Y, 0f, 90f).setDuration(400)
                val maleAnimator =
                    ObjectAnimator.ofFloat(male, View.ROTATION_Y, -90f, 0f).setDuration(400)
                femaleAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {

                    }

                    // A cancel also starts the second half, so the chain still reaches the code
                    // that dismisses the dialog.
                    override fun onAnimationCancel(animator: Animator) {
                        maleAnimator.start()
                    }

                    override fun onAnimationStart(animator: Animator) {

                    }

                    override fun onAnimationEnd(animator: Animator) {
                        maleAnimator.start()
                    }
                })
                maleAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {

                    }

                    override fun onAnimationCancel(animator: Animator) {
                        // Exceptions from dismiss are swallowed so that the guide popup is still
                        // attempted afterwards.
                        postOnUiThread({
                            try {
                                if (genderDialog.isShowing) {
                                    genderDialog.dismiss()
                                }
                            } catch (ignore: Exception) {
                            }
                            showGenderGuidePopup(requireView().findViewById(R.id.rl_feature_gender))
                        }, 300)
                    }

                    // The faces swap as the second half begins, while the new face is edge-on at
                    // -90 degrees, so it turns into view.
                    override fun onAnimationStart(animator: Animator) {
                        female.visibility = View.GONE
                        male.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        postOnUiThread({
                            try {
                                if (genderDialog.isShowing) {
                                    genderDialog.dismiss()
                                }
                            } catch (ignore: Exception) {
                            }
                            showGenderGuidePopup(requireView().findViewById(R.id.rl_feature_gender))
                        }, 300)
                    }
                })
                femaleAnimator
            } else {
                requireView().findViewById<ImageView>(R.id.iv_feature_male).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_feature_female).visibility = View.VISIBLE
                female.visibility = View.GONE
                male.visibility = View.VISIBLE
                // Mirrors the male branch with the roles swapped: the male face turns away first,
                // then the female face turns in.
                val maleAnimator =
                    ObjectAnimator.ofFloat(male, View.ROTATION_Y, 0f, 90f).setDuration(400)
                val femaleAnimator =
                    ObjectAnimator.ofFloat(female, View.ROTATION_Y, -90f, 0f).setDuration(400)
                maleAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {

                    }

                    override fun onAnimationCancel(animator: Animator) {
                        femaleAnimator.start()
                    }

                    override fun onAnimationStart(animator: Animator) {

                    }

                    override fun onAnimationEnd(animator: Animator) {
                        femaleAnimator.start()
                    }
                })
                femaleAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {

                    }

                    override fun onAnimationCancel(animator: Animator) {
                        postOnUiThread({
                            try {
                                if (genderDialog.isShowing) {
                                    genderDialog.dismiss()
                                }
                            } catch (ignore: Exception) {
                            }
                            showGenderGuidePopup(requireView().findViewById(R.id.rl_feature_gender))
                        }, 300)
                    }

                    override fun onAnimationStart(animator: Animator) {
                        male.visibility = View.GONE
                        female.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        postOnUiThread({
                            try {
                                if (genderDialog.isShowing) {
                                    genderDialog.dismiss()
                                }
                            } catch (ignore: Exception) {
                            }
                            showGenderGuidePopup(requireView().findViewById(R.id.rl_feature_gender))
                        }, 300)
                    }
                })
                maleAnimator
            }
            // Exceptions from show are ignored, and the animation is started either way.
            try {
                if (!genderDialog.isShowing) {
                    genderDialog.show()
                }
            } catch (e: Exception) {
            }
            turnAnimator.start()
        }
    }

    /**
     * Does anything only while AppSettings.isGenderGuideShown is false. The popup's icon depends
     * on whether the gender is 1, and the popup is created focusable so that it takes touches.
     */
    private fun showGenderGuidePopup(anchorView: View?) {
        if (!AppSettings.isGenderGuideShown) {
            anchorView?.context?.also { context ->
                val contentView = View.inflate(context, 2131493397, null)
                val tvSwitch = contentView.findViewById<TextView>(R.id.tv_switch)
                tvSwitch.setCompoundDrawablesWithIntrinsicBounds(
                    if (AppSettings.gender == 1) {
                        2131231227
                    } else {
                        2131231585
                    },
                    0,
                    0,
                    0
                )
                tvSwitch.setOnClickListener(ClickListenerWrapper<TextView> {
                    if (genderChangeGuide?.isShowing == true) {
                        try {
                            genderChangeGuide?.dismiss()
                        } catch (ignore: Exception) {
                        }
                    }
                })
                // The last argument, true, makes the popup focusable.
                genderChangeGuide = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true)
                genderChangeGuide?.isTouchable = true
                genderChangeGuide?.isOutsideTouchable = true
                genderChangeGuide?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
                // The guide is marked as shown before it is displayed, so a failed showAsDropDown
                // does not cause another attempt later.
                AppSettings.editor.putBoolean("gender_change_guide", true)
                AppSettings.isGenderGuideShown = true
                // Measuring with zero specs, which means unspecified, gives the content's natural
                // width for the offset below.
                contentView.measure(0, 0)
                try {
                    // An x offset of anchor width minus content width lines up the right edges.
                    // For example, content 300 wide and anchor 100 wide gives -200, so the popup
                    // extends to the left.
                    genderChangeGuide?.showAsDropDown(
                        anchorView,
                        -contentView.measuredWidth + anchorView.measuredWidth, 0
                    )
                } catch (ignore: Exception) {
                }
            }

            // The popup is dismissed automatically after 3000 ms. This timer is scheduled whenever
            // the flag was false on entry, even if the anchor had no context.
            postOnUiThread({
                if (genderChangeGuide?.isShowing == true) {
                    try {
                        genderChangeGuide?.dismiss()
                    } catch (ignore: Exception) {
                    }
                }
            }, 3000)
        }
    }

    /**
     * State 1 resets the counter, so each new gesture measures its distance from zero.
     */
    fun onChildScrollStateChanged(state: Int) {
        if (state == 1) {
            scrollY = 0
        }
    }

    /**
     * Does nothing while the icon is GONE. Otherwise dy is added up: above 50 the icon becomes
     * INVISIBLE; at 0 or below an INVISIBLE icon becomes visible again and spins. For example, dy
     * of 30 and then 30 hides it, and a later -60 brings it back. Totals from 1 to 50 change
     * nothing.
     */
    fun onChildScrolled(dy: Int) {
        if (requireView().findViewById<ImageView>(R.id.iv_check_in).visibility
            == View.GONE
        ) {
            return
        }
        scrollY += dy
        if (scrollY > 50) {
            requireView().findViewById<ImageView>(R.id.iv_check_in)
                .visibility = View.INVISIBLE
            inObjAnimator?.cancel()
            return
        } else if (scrollY <= 0) {
            if (requireView().findViewById<ImageView>(R.id.iv_check_in)
                    .visibility == View.INVISIBLE
            ) {
                requireView().findViewById<ImageView>(R.id.iv_check_in)
                    .visibility = View.VISIBLE
                showCheckInAnim()
            }
        }
    }

    /**
     * One full spin through 0, 90, 180, 270 and back to 0 over 1000 ms, slowing with factor 2. It
     * is started only when not already running, so repeated calls do not restart it.
     */
    private fun showCheckInAnim() {
        if (inObjAnimator == null) {
            inObjAnimator =
                ObjectAnimator.ofFloat(
                    requireView().findViewById<ImageView>(R.id.iv_check_in), View.ROTATION_Y,
                    0f, 90f, 180f, 270f, 0f
                )
            inObjAnimator?.interpolator = DecelerateInterpolator(2f)
            inObjAnimator?.duration = 1000
        }
        inObjAnimator?.takeIf { !it.isRunning }?.also {
            it.start()
        }
    }


    /**
     * Acts only when percent crosses 0.5. For example, from light, 0.6 sets the dark style, a
     * following 0.7 returns early, and 0.5 sets the light style again.
     */
    fun updateTabColor(percent: Float) {
        if (context == null) return
        if (isBlack && percent > 0.5f || !isBlack && percent <= 0.5f) return
        isBlack = percent > 0.5f
        if (isBlack) {
            activity?.also {
                StatusBarUtil.setDarkStatusBar(it)
            }
        } else {
            activity?.also {
                StatusBarUtil.setLightStatusBar(it)
            }
        }
    }

    /**
     * Applies the style recorded in isBlack each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        activity?.also {
            if (isBlack) {
                StatusBarUtil.setDarkStatusBar(it)
            } else {
                StatusBarUtil.setLightStatusBar(it)
            }
        }
    }

    /**
     * Unregistering must come before the field is nulled. If the order were reversed, the getter
     * would build a new callback, and the one actually registered would stay attached.
     */
    override fun destroy() {
        tabMediator?.detach()
        requireView().findViewById<TabLayout>(R.id.tl_title).clearOnTabSelectedListeners()
        requireView().findViewById<ViewPager2>(R.id.vp_container)
            .unregisterOnPageChangeCallback(pageChangeCallback)
        onPageChangeCallback = null
        inObjAnimator?.cancel()
        inObjAnimator = null
    }

    /**
     * Exits early before the view exists, because requireView would throw.
     */
    fun showCheckInDaily() {
        if (!isViewCreated) return
        requireView().findViewById<ImageView>(R.id.iv_check_in).visibility = View.VISIBLE
        showCheckInAnim()
    }

    fun hideCheckInDaily() {
        if (!isViewCreated) return
        requireView().findViewById<ImageView>(R.id.iv_check_in).visibility = View.GONE
    }

    /**
     * When pos is out of range, or there is no adapter, the list is rebuilt instead. Tab 0 is then
     * selected either way.
     */
    fun removeChannel(pos: Int) {
        if (adapter?.removeData(pos) != true) {
            loadData()
        }
        turnToPos(0)
    }

    /**
     * Pages come from items: positions 0 to 2 get the fixed fragments, and any later position gets
     * an ExploreItemFragment with that channel's id.
     */
    class ExploreAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment) {
        private val items = ArrayList<ChannelItem>()

        /**
         * Starts with one item, so the pager has a page before updateData runs.
         */
        init {
            items.add(
                ChannelItem(
                    0L, 0L,
                    c.r0().getString(2131820742),
                    AppSettings.gender, ChannelUtils.getChannelType()
                )
            )
        }

        /**
         * For example, position 4 gives an ExploreItemFragment with channel_position 4 and the id
         * of items[4]. Position 0 gets no arguments.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                TAB_FEATURE -> FeaturedFragment()
                TAB_NOVEL -> NovelExploreFragment().apply {
                    arguments = Bundle().apply {
                        putInt("channel_position", position)
                    }
                }
                TAB_TRENDING -> TrendingFragment().apply {
                    arguments = Bundle().apply {
                        putInt("channel_position", position)
                    }
                }
                else -> ExploreItemFragment().apply {
                    arguments = Bundle().apply {
                        putInt("channel_position", position)
                        putLong("channel_id", items[position].id)
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Indexes the list directly, so a position outside the list throws from ArrayList.
         */
        fun getTitle(pos: Int): String? {
            return items[pos].name
        }

        fun getItemChannel(position: Int): Long {
            return items[position].id
        }

        /**
         * Rebuilds the list from scratch: one item in single-channel mode, otherwise three. It
         * then calls notifyDataSetChanged so the pager and tabs pick up the new count.
         */
        fun updateData() {
            items.clear()
            items.add(
                ChannelItem(
                    0L, 0L,
                    c.r0().getString(2131820742),
                    AppSettings.gender, ChannelUtils.getChannelType()
                )
            )
            if (!ChannelUtils.isSingleChannel()) {
                items.add(
                    ChannelItem(
                        0L, 0L,
                        c.r0().getString(2131821363),
                        AppSettings.gender, ChannelUtils.getChannelType()
                    )
                )
                items.add(
                    ChannelItem(
                        0L, 0L,
                        c.r0().getString(2131821634),
                        AppSettings.gender, ChannelUtils.getChannelType()
                    )
                )
            }
            notifyDataSetChanged()
        }

        /**
         * Returns false for a position outside 0 until size. For example, with 3 items, pos 3
         * returns false and leaves the list unchanged.
         */
        fun removeData(pos: Int): Boolean {
            if (pos in 0 until items.size) {
                items.removeAt(pos)
                notifyItemRemoved(pos)
                return true
            }
            return false
        }
    }

}
