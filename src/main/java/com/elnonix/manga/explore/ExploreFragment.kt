/*
 * Hosts the explore screen: a ViewPager2 of up to three pages (featured, an optional creators
 * page, novel) linked to a styled TabLayout, plus a header with search, a gender switch, a daily
 * check-in icon and a discount gift icon. The adapter keys each page by a fixed id rather than by
 * its position, so pages keep their fragments when the creators page is inserted at position 1 or
 * removed, and pages are found through the tag ViewPager2 gives each fragment. A page change asked
 * for before the view is ready, or for a creators page that is not there yet, is held in turnToPos
 * and replayed later. The check-in and discount icons share one slot: needShowCheckIn and
 * discountPic decide which one shows, and hiding the check-in icon brings back a pending discount.
 * Switching gender saves the choice, plays a two-step flip in a dialog and then shows a guide
 * popup once.
 */
package com.elnonix.manga.explore

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.net.Uri
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.payment.discount_gift.DiscountGiftActivity
import com.elnonix.manga.databinding.FragmentExploreBinding
import com.elnonix.manga.explore.featured.FeaturedFragment
import com.elnonix.manga.explore.novel.NovelExploreFragment
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.search.SearchActivity
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.constant.AppConfig
import unnamed.FontHelper
import android.text.style.TypefaceSpan
import com.elnonix.manga.libbase.getAppContext
import com.elnonix.manga.task.checkin.CheckInConfigVM
import com.elnonix.manga.task.checkin.CheckInDialogAct
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.util.StatusBarUtil

/**
 * init builds the adapter, the tab mediator and the header padding; setListener wires clicks, tab
 * styling and the page callback; afterInit starts the check-in and login observers and replays a
 * pending page; destroy detaches the mediator, the listeners and the spin animator.
 */
class ExploreFragment : BaseFragment<FragmentExploreBinding>(FragmentExploreBinding::inflate) {

    /**
     * Kept so destroy can detach the tabs from the pager.
     */
    private var tabMediator: TabLayoutMediator? = null
    private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var adapter: ExploreAdapter? = null
    /**
     * Built on first read and cached in onPageChangeCallback, so register and unregister get the
     * same instance; once destroy clears the cache, the next read builds a new one.
     */
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback
        get() {
            var tmp = onPageChangeCallback
            if (tmp == null) {
                tmp = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Position 0 is always the featured page, so the gender switch shows only
                        // there.
                        binding?.rlFeatureGender?.visibility =
                            if (position == TAB_FEATURE) View.VISIBLE else View.GONE
                    }
                }
                onPageChangeCallback = tmp
            }
            return tmp
        }
    /**
     * The check-in icon spin, built once by showCheckInAnim and cancelled in destroy.
     */
    private var inObjAnimator: ObjectAnimator? = null
    /**
     * The guide popup, kept so its tap handler and the delayed close can dismiss it.
     */
    private var genderChangeGuide: PopupWindow? = null

    /**
     * True while a check-in day can be claimed; it is set even without a view and blocks the
     * discount icon.
     */
    private var needShowCheckIn = false
    /**
     * Vertical distance the child list has scrolled since the last drag began, used by
     * onChildScrolled.
     */
    private var scrollY = 0
    /**
     * Last discount picture passed in; blank means none is pending, and hideCheckInDaily re-shows
     * a non-blank one.
     */
    private var discountPic = ""
    /**
     * Page waiting to be selected; -1 means none.
     */
    private var turnToPos: Int = -1
    /**
     * Whether updateTabColor last set a dark status bar; it starts false, so the first change
     * happens only once the percentage rises above 0.5.
     */
    private var isBlack = false

    /** The view exists (between onCreateView and onDestroyView). */
    private val isViewCreated: Boolean
        get() = binding != null && !isViewDestroyed

    /** Runs [block] on the main thread after [delayMillis], while the view exists. */
    private fun postOnUiThread(block: () -> Unit, delayMillis: Long) {
        // With no view, nothing is scheduled and the block never runs.
        view?.postDelayed({ block() }, delayMillis)
    }

    override fun afterInit() {
        super.afterInit()
        // Both observers use the activity as lifecycle owner, so they can fire while this fragment
        // has no view; the show and hide methods check isViewCreated for that reason.
        val activity = activity
        if (activity != null) {
            val viewModel = ViewModelProvider(
                appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[CheckInConfigVM::class.java]
            // A null list or a null current entry counts as not claimable and hides the icon.
            viewModel.checkInList.observe(activity) {
                // The check-in icon shows while a day is ready to claim.
                if (it?.currentCheckIn?.state == 1) {  //签到数据更新
                    showCheckInDaily()
                } else {
                    hideCheckInDaily()
                }
            }
            // On a login change the icon hides first, and the reload result comes back through the
            // checkInList observer above.
            ViewModelProvider(
                appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[UserViewModel::class.java]
                .loggedIn.observe(activity) {   // 监听用户登录变化
                hideCheckInDaily()
                viewModel.loadCheckIn()
            }

        }
        // Posted to the pager so the pending page is selected after the adapter set in init is in
        // place; with -1 pending, turnToPos returns at once.
        binding?.vpContainer?.post {
            turnToPos(turnToPos)
        }
    }

    override fun setListener() {
        super.setListener()

        // Logged each time setListener runs; the search click below reuses the same event id.
        SideWalkLog.logEvent(
            EventLog(
                2,
                "2.47.13"
            )
        )
        // The event is built first so its mdl and et fields can go to the search screen as the
        // origin, then logged.
        binding?.ivSearch?.setOnClickListener(ClickListenerWrapper<View> {
            val log = EventLog(
                1, "2.47.13"
            )
            SearchActivity.startActivity(it.context, log.mdl, log.et)
            SideWalkLog.logEvent(log)
        })
        binding?.rlFeatureGender?.setOnClickListener(ClickListenerWrapper<View> {
            // Only 2 switches to 1; any other value, including unset, switches to 2. The featured
            // page then reloads for the new value, as on the Discover tab.
            if (AppConfig.gender == 2) {
                AppConfig.saveGender(1)
                // true selects the male flip in the dialog; gender 1 is the value initGenderUI
                // shows as the male icon.
                showGenderDialog(true)
                SideWalkLog.logEvent(
                    EventLog(
                        1,
                        "2.47.6"
                    )
                )
            } else {
                AppConfig.saveGender(2)
                showGenderDialog(false)
                SideWalkLog.logEvent(
                    EventLog(
                        1,
                        "2.47.6"
                    )
                )
            }
            (childFragmentManager.findFragmentByTag("f${adapter?.getItemId(TAB_FEATURE)}") as? FeaturedFragment)?.onVisibilityChanged(true)
        })
        // Selected tabs get 22dp text in typeface 2 and unselected ones 16dp in typeface 1,
        // matching the styling the mediator gives in init.
        binding?.tlTitle?.apply {
            val listener = object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Rebuilt from the plain string so the spans of the previous style are dropped
                    // before the new ones are set.
                    val title = SpannableString(tab?.text.toString())
                    title.setSpan(
                        AbsoluteSizeSpan(22, true),
                        0,
                        title.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    title.setSpan(
                        TypefaceSpan(FontHelper.getTypeface(2)),
                        0,
                        title.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    tab?.setText(title)
                    // Finds the selected page's fragment by its ViewPager2 tag; only the novel and
                    // creators pages log a tab event, the featured page logs nothing here.
                    when (childFragmentManager.findFragmentByTag("f${adapter?.getItemId(tab?.position ?: 0)}")) {
                        is NovelExploreFragment -> {
                            SideWalkLog.logEvent(
                                EventLog(
                                    1,
                                    "2.47.4"
                                )
                            )
                        }
                        is CreatorsFragment -> {
                            SideWalkLog.logEvent(
                                EventLog(
                                    1,
                                    "2.47.21"
                                )
                            )
                        }
                    }
                    // Returning true from the long-press handler consumes the press, so
                    // long-pressing a tab does nothing.
                    tab?.view?.isLongClickable = false
                    tab?.view?.setOnLongClickListener { true }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    val title = SpannableString(tab?.text.toString())
                    title.setSpan(
                        AbsoluteSizeSpan(16, true),
                        0,
                        title.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    title.setSpan(
                        TypefaceSpan(FontHelper.getTypeface(1)),
                        0,
                        title.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    tab?.setText(title)
                    tab?.view?.isLongClickable = false
                    tab?.view?.setOnLongClickListener { true }
                }

                // Reselecting a tab keeps its style and logs nothing.
                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            }
            addOnTabSelectedListener(listener)
        }

        // Uses the cached callback so destroy removes this same instance.
        binding?.vpContainer?.registerOnPageChangeCallback(pageChangeCallback)
        binding?.ivCheckIn?.setOnClickListener(ClickListenerWrapper<View> {
            activity?.let { activity ->
                // The check-in dialog claims the day; the check-in list reloads from there.
                activity.startActivity(Intent(activity, CheckInDialogAct::class.java))
            }
        })
    }

    /**
     * The closed state of the discount icon lasts only until the next init: both the stored flag
     * and the in-memory flag are reset here.
     */
    override fun init() {
        AppConfig.editor.putBoolean("explore_discount_gift_icon_showed", false)
        AppConfig.exploreDiscountGiftIconShowed = false
        context?.let { context ->
            binding?.apply {
                // 列表
                adapter = ExploreAdapter(this@ExploreFragment)
                vpContainer.adapter = adapter
                // Three covers every page the adapter can hold (at most three), so switching tabs
                // does not rebuild any of them.
                vpContainer.offscreenPageLimit = 3

                // header
                clHeader.setPadding(
                    0,
                    (context.resources.displayMetrics.density * 24f + 0.5f).toInt().let {
                        // Top padding is the platform status_bar_height dimen; when that id is not
                        // found (getIdentifier gives 0), 24dp is used, e.g. density 2.75 gives 24
                        // * 2.75 + 0.5 = 66.5, truncated to 66 px.
                        val statusBarResId =
                            context.resources.getIdentifier(
                                "status_bar_height",
                                "dimen",
                                "android"
                            )
                        if (statusBarResId > 0) {
                            context.resources.getDimensionPixelSize(statusBarResId)
                        } else {
                            it
                        }
                    },
                    0,
                    0
                )
                // The mediator asks for each tab's title from the adapter and styles position 0 as
                // selected, since the pager starts there; later selections are restyled by the tab
                // listener.
                tabMediator =
                    TabLayoutMediator(
                        tlTitle,
                        vpContainer
                    ) { tab: TabLayout.Tab, position: Int ->
                        val title = SpannableString(adapter?.getTitle(position).toString())
                        if (position == 0) {
                            title.setSpan(
                                AbsoluteSizeSpan(22, true),
                                0,
                                title.length,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            title.setSpan(
                                TypefaceSpan(FontHelper.getTypeface(2)),
                                0,
                                title.length,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        } else {
                            title.setSpan(
                                AbsoluteSizeSpan(16, true),
                                0,
                                title.length,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            title.setSpan(
                                TypefaceSpan(FontHelper.getTypeface(1)),
                                0,
                                title.length,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                        tab.text = title
                        tab.view.isLongClickable = false
                        tab.view.setOnLongClickListener { true }
                    }
                tabMediator?.attach()
            }
            initGenderUI()
        }
    }

    /**
     * Only the novel page scrolls to the top; on other pages this call does nothing.
     */
    fun scrollToTopReal() {
        // 当前的Item
        (currentFragment() as? NovelExploreFragment)?.scrollToTopReal()
    }

    /**
     * The callback is unregistered through the getter before the cache is cleared, so the
     * registered instance is the one removed.
     */
    override fun destroy() {
        tabMediator?.detach()
        binding?.tlTitle?.clearOnTabSelectedListeners()
        binding?.vpContainer?.unregisterOnPageChangeCallback(pageChangeCallback)
        onPageChangeCallback = null
        inObjAnimator?.cancel()
        inObjAnimator = null
    }

    /**
     * FragmentStateAdapter tags each page fragment "f" plus its item id; the result is null when
     * the current page has no fragment yet or the fragment is not a BaseFragment.
     */
    private fun currentFragment(): BaseFragment<*>? {
        return childFragmentManager.findFragmentByTag("f${adapter?.getItemId(binding?.vpContainer?.currentItem ?: 0)}") as? BaseFragment<*>
    }

    /**
     * The switch is shown here whatever the page; the page callback hides it on every page but the
     * featured one.
     */
    private fun initGenderUI() {
        SideWalkLog.logEvent(
            EventLog(
                2,
                "2.47.6"
            )
        )
        binding?.rlFeatureGender?.visibility = View.VISIBLE
        // Gender 1 shows the male icon; any other value, unset included, shows the female icon.
        if (AppConfig.gender == 1) {
            binding?.ivFeatureMale?.visibility = View.VISIBLE
            binding?.ivFeatureFemale?.visibility = View.GONE
        } else {
            binding?.ivFeatureMale?.visibility = View.GONE
            binding?.ivFeatureFemale?.visibility = View.VISIBLE
        }
    }

    /**
     * The outgoing icon turns 0 to 90 degrees in 400 ms, then its listener starts the incoming
     * icon turning from -90 to 0 in 400 ms; when that second turn ends or is cancelled, the dialog
     * closes 300 ms later and the guide popup is offered. The header icons change at once, before
     * the flip.
     */
    private fun showGenderDialog(male: Boolean) {
        context?.let { ctx ->
            val dialog = Dialog(ctx, R.style.dlg_transparent).apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
            val changeGenderView = View.inflate(ctx, R.layout.popup_gender_toast, null)
            dialog.setContentView(
                changeGenderView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            // The popup layout must contain both views; a missing one throws here.
            val vPopGenderMale = changeGenderView.findViewById<View>(R.id.v_male)!!
            val vPopGenderFemale = changeGenderView.findViewById<View>(R.id.v_female)!!
            var animator: ObjectAnimator
            if (male) {
                binding?.ivFeatureMale?.visibility = View.VISIBLE
                binding?.ivFeatureFemale?.visibility = View.GONE
                vPopGenderMale.visibility = View.GONE
                vPopGenderFemale.visibility = View.VISIBLE
                // Male branch: the female view is shown first and turns away, then the male view
                // turns in.
                animator = ObjectAnimator.ofFloat(vPopGenderFemale, View.ROTATION_Y, 0f, 90f).setDuration(400)
                val flipAnimator = ObjectAnimator.ofFloat(vPopGenderMale, View.ROTATION_Y, -90f, 0f)
                    .setDuration(400)
                // The first half's listener starts the second half, and the second half's listener
                // swaps views, closes the dialog and offers the guide.
                animator.addListener(RestartAnimatorListener(flipAnimator))
                flipAnimator.addListener(
                    GenderSwitchAnimatorListener(vPopGenderFemale, vPopGenderMale, this, dialog)
                )
            } else {
                binding?.ivFeatureMale?.visibility = View.GONE
                binding?.ivFeatureFemale?.visibility = View.VISIBLE
                vPopGenderMale.visibility = View.VISIBLE
                vPopGenderFemale.visibility = View.GONE
                animator = ObjectAnimator.ofFloat(vPopGenderMale, View.ROTATION_Y, 0f, 90f).setDuration(400)
                val flipAnimator = ObjectAnimator.ofFloat(vPopGenderFemale, View.ROTATION_Y, -90f, 0f)
                    .setDuration(400)
                animator.addListener(RestartAnimatorListenerFemale(flipAnimator))
                flipAnimator.addListener(
                    GenderSwitchAnimatorListenerReverse(vPopGenderMale, vPopGenderFemale, this, dialog)
                )
            }
            // Any exception from showing the dialog is dropped, and the flip animation still
            // starts.
            try {
                if (!dialog.isShowing) {
                    dialog.show()
                }
            } catch (e: Exception) {

            }
            animator.start()
        }
    }

    /**
     * The picture is stored before the checks so a later hideCheckInDaily can show it; nothing
     * shows while the check-in icon is due or after the user closed the icon.
     */
    fun showDiscountIcon(pic: String) {
        discountPic = pic
        if (needShowCheckIn || AppConfig.exploreDiscountGiftIconShowed) {
            return
        }
        if (!isViewCreated) {
            return
        }
        binding?.ivDiscount?.visibility = View.VISIBLE
        val listener = object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                imageInfo?.let {
                    // A height of zero or less is replaced by 253 before dividing, e.g. width 300
                    // with height 0 gives an aspect ratio of 300 / 253 ≈ 1.19.
                    val height = if (it.height > 0) {
                        it.height
                    } else {
                        253
                    }
                    val width = it.width
                    // Sizes the view from the loaded picture's own proportions.
                    binding?.ivDiscount?.setAspectRatio(width * 1f / height)
                    binding?.ivDiscount?.visibility = View.VISIBLE
                    binding?.ivCloseDiscount?.visibility = View.VISIBLE
                }
            }

            override fun onFailure(id: String?, throwable: Throwable?) {
                throwable?.printStackTrace()
                binding?.ivDiscount?.visibility = View.GONE
                binding?.ivCloseDiscount?.visibility = View.GONE
                throwable?.printStackTrace()
            }
        }
        // Progressive rendering lets a progressive JPEG draw in passes as it downloads.
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(pic)).apply {
            setProgressiveRenderingEnabled(true)
        }.build()
        val builder = Fresco.newDraweeControllerBuilder().apply {
            // Passing the current controller lets Fresco reuse it when the view gets a new
            // picture.
            setOldController(binding?.ivDiscount?.controller)
            setImageRequest(request)
            setControllerListener(listener)
        }
        val controller = builder.build()
        binding?.ivDiscount?.controller = controller
        binding?.ivDiscount?.setOnClickListener(ClickListenerWrapper<View> {
            val viewModel = ViewModelProvider(
                appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[UserViewModel::class.java]
            // A logged-out user is sent to log in instead of the gift screen.
            if (!viewModel.isLogin()) {
                LoginActivity.start(it.context)
            } else {
                it.context.startActivity(Intent(it.context, DiscountGiftActivity::class.java))
            }
        })
        // Closing sets both flags, and hideDiscountIcon clears discountPic, so hiding the check-in
        // icon will not bring the discount icon back until the next init resets the flags.
        binding?.ivCloseDiscount?.setOnClickListener(ClickListenerWrapper<View> {
            AppConfig.exploreDiscountGiftIconShowed = true
            hideDiscountIcon()
            AppConfig.editor.putBoolean("explore_discount_gift_icon_showed", true)
        })
    }

    /**
     * Clearing discountPic also stops hideCheckInDaily from showing the icon again.
     */
    fun hideDiscountIcon() {
        discountPic = ""
        binding?.ivDiscount?.visibility = View.GONE
        binding?.ivCloseDiscount?.visibility = View.GONE
    }

    /**
     * The flag is cleared even without a view, so a discount icon requested later is not blocked.
     */
    private fun hideCheckInDaily() {
        needShowCheckIn = false
        if (!isViewCreated) {
            return
        }
        binding?.ivCheckIn?.visibility = View.GONE
        // A discount icon held back while check-in was due shows now.
        if (discountPic.isNotBlank()) {
            showDiscountIcon(discountPic)
        }
    }

    /**
     * The flag is set first, even without a view, so showDiscountIcon stays blocked.
     */
    private fun showCheckInDaily() {
        needShowCheckIn = true
        if (!isViewCreated) {
            return
        }
        // Only a GONE icon is set up and spun, so repeated updates do not restart it; an icon made
        // INVISIBLE by scrolling counts as shown.
        if (binding?.ivCheckIn?.visibility == View.GONE) {
            // The last digit of the variation picks the picture: 13 gives 3, above 2, so
            // ic_explore_check_in_3; 22 gives 2, so ic_explore_check_in_10.
            if (BaseApp.instance.getPrimaryVariation() % 10 > 2) {
                binding?.ivCheckIn?.setImageResource(R.drawable.ic_explore_check_in_3)
            } else {
                binding?.ivCheckIn?.setImageResource(R.drawable.ic_explore_check_in_10)
            }
            binding?.ivCheckIn?.visibility = View.VISIBLE
            binding?.ivDiscount?.visibility = View.GONE
            binding?.ivCloseDiscount?.visibility = View.GONE
            showCheckInAnim()
        }
    }

    /**
     * The animator is built once and reused; a call while it is running does not restart it.
     */
    private fun showCheckInAnim() {
        if (null == inObjAnimator) {
            // One full turn about the Y axis through quarter steps over 1000 ms, slowing toward
            // the end.
            inObjAnimator = ObjectAnimator.ofFloat(
                binding?.ivCheckIn,
                View.ROTATION_Y,
                0f,
                90f,
                180f,
                270f,
                360f
            )
            inObjAnimator?.interpolator = DecelerateInterpolator(2f)
            inObjAnimator?.duration = 1000L
        }
        // The spin is not restarted while it is running.
        if (inObjAnimator?.isRunning == true) {
            return
        }
        inObjAnimator?.start()
    }

    /**
     * Ignored while the icon is GONE; scrolls in between do nothing until the running total passes
     * a threshold.
     */
    fun onChildScrolled(dy: Int) {
        if (binding?.ivCheckIn?.visibility == View.GONE) {
            return
        }
        scrollY += dy
        // Over 50 px the icon becomes INVISIBLE, keeping its space, and the spin stops; back at 0
        // or below it shows and spins again. For example dy 30 then 30 gives 60 and hides it; then
        // dy -60 gives 0 and shows it.
        if (scrollY > 50) {
            binding?.ivCheckIn?.visibility = View.INVISIBLE
            inObjAnimator?.cancel()
        } else if (scrollY <= 0) {
            if (binding?.ivCheckIn?.visibility == View.INVISIBLE) {
                binding?.ivCheckIn?.visibility = View.VISIBLE
                showCheckInAnim()
            }
        }
    }

    /**
     * Each new drag restarts the count, so the 50 px threshold is measured from where that drag
     * began.
     */
    fun onChildScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            scrollY = 0
        }
    }

    /**
     * Returns to the caller through turnToPos; the pending value is cleared after an insert.
     */
    fun addCreators(pageId: Int, title: String) {
        // Read before the insert so the page the user is on can be kept.
        val current = binding?.vpContainer?.currentItem ?: -1
        if (adapter?.addCreator(pageId, title) == true) {
            // A pending request for the creators page is served now; otherwise a user on position
            // 1 or later is moved one on, e.g. novel at 1 becomes novel at 2, so the same page
            // stays shown.
            if (turnToPos == 1) {
                turnToPos(1)
            } else if (current >= TAB_CREATORS) {
                turnToPos(current + 1)
            }
            turnToPos = -1
        } else {
            (childFragmentManager.findFragmentByTag("f${adapter?.getItemId(TAB_CREATORS)}") as? CreatorsFragment)?.apply {
                // The page already exists and keeps its fragment, so it gets the new page id
                // directly.
                resetPageId(pageId)
            }
        }
    }

    /**
     * After removal the first page always shows and any pending page is dropped.
     */
    fun removeCreators() {
        adapter?.removeCreator()
        turnToPos(0)
        turnToPos = -1
    }

    /**
     * Negative positions are ignored; without an attached view the position is stored for
     * afterInit to replay.
     */
    fun turnToPos(pos: Int) {
        if (pos < 0) {
            return
        }
        if (!isAdded || !isViewCreated) {
            turnToPos = pos
            return
        }
        val itemSize = adapter?.itemCount ?: 0
        if (itemSize > pos) {
            // Creators asked for while two or fewer pages exist means that page is not there yet,
            // so the request waits for addCreators.
            if (pos == TAB_CREATORS && (adapter?.itemCount ?: 0) <= 2) {
                turnToPos = pos
            } else {
                binding?.vpContainer?.currentItem = pos
            }
        } else {
            // Past the end, the last page is chosen, e.g. position 5 with three pages selects 2.
            binding?.vpContainer?.currentItem = (adapter?.itemCount ?: 1) - 1
        }
    }

    /**
     * A page whose header fades in (the trending page) reports how opaque it is: past half the
     * status bar turns dark, at half or below light; only a crossing changes it.
     */
    fun updateTabColor(percent: Float) {
        if (context == null) return
        // Only a crossing of 0.5 changes the bar, e.g. while light, 0.4 returns here and 0.6 turns
        // it dark.
        if (isBlack && percent > 0.5f || !isBlack && percent <= 0.5f) return
        isBlack = percent > 0.5f
        activity?.also {
            if (isBlack) StatusBarUtil.setDarkStatusBar(it) else StatusBarUtil.setLightStatusBar(it)
        }
    }

    /** A page asks for the pages again: they are fixed here (the creators page comes with the featured answer), so the first shows. */
    fun loadData() = turnToPos(0)

    /** A page asks to leave: only the creators page can; for any other the first page shows. */
    fun removeChannel(pos: Int) = if (pos == TAB_CREATORS) removeCreators() else loadData()

    /**
     * Shown at most once: the stored flag is set before showing; the close after 3 s is scheduled
     * even when there is no anchor.
     */
    private fun showGenderGuidePopup(anchor: View?) {
        if (AppConfig.genderChangeGuide) {
            return
        }
        if (anchor != null) {
            anchor.context?.let { ctx ->
                val contentView = View.inflate(ctx, R.layout.popup_gender_guide, null)
                // Gender 1 gets ic_adventure_switched next to the text; any other value gets
                // ic_romance_switched.
                val tvGuide: TextView = contentView.findViewById<TextView>(R.id.tv_switch)!!
                tvGuide.setCompoundDrawablesWithIntrinsicBounds(
                    if (AppConfig.gender == 1) {
                        R.drawable.ic_adventure_switched
                    } else {
                        R.drawable.ic_romance_switched
                    }, 0, 0, 0
                )
                tvGuide.setOnClickListener(ClickListenerWrapper<View> {
                    try {
                        if (genderChangeGuide?.isShowing == true) {
                            genderChangeGuide?.dismiss()
                        }
                    } catch (e: Exception) {

                    }
                })
                // Focusable and touchable outside, with an empty background drawable set below.
                genderChangeGuide = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                genderChangeGuide?.isTouchable = true
                genderChangeGuide?.isOutsideTouchable = true
                genderChangeGuide?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
                AppConfig.editor.putBoolean("gender_change_guide", true)
                AppConfig.genderChangeGuide = true
                // Measured with unspecified size so its natural width is known before it is
                // placed.
                contentView.measure(0, 0)
                try {
                    // The x offset lines up the right edges, e.g. anchor 40 px and popup 200 px
                    // give 40 - 200 = -160.
                    genderChangeGuide?.showAsDropDown(
                        anchor, -contentView.measuredWidth + anchor.measuredWidth, 0
                    )
                } catch (e: Exception) {

                }
            }
        }
        // The popup closes after 3000 ms if still showing, whatever the user does.
        postOnUiThread({
            try {
                if (genderChangeGuide?.isShowing == true) {
                    genderChangeGuide?.dismiss()
                }
            } catch (e: Exception) {

            }
        }, 3000)
    }

    /**
     * Listens on the second half of the male flip: at its start it hides the outgoing view and
     * shows the incoming one; on end or cancel it waits 300 ms, closes the dialog and offers the
     * guide popup.
     */
    private class GenderSwitchAnimatorListener(
        private val hideView: View,
        private val showView: View,
        private val fragment: ExploreFragment,
        private val dialog: Dialog
    ) : Animator.AnimatorListener {

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            fragment.postOnUiThread(DismissDialogAndShowGuideOnEnd(dialog, fragment), 300)
        }

        override fun onAnimationCancel(animation: Animator) {
            fragment.postOnUiThread(DismissDialogAndShowGuide(dialog, fragment), 300)
        }

        override fun onAnimationStart(animation: Animator) {
            hideView.visibility = View.GONE
            showView.visibility = View.VISIBLE
        }

        private class DismissDialogAndShowGuide(
            private val dialog: Dialog,
            private val fragment: ExploreFragment
        ) : () -> Unit {
            override fun invoke() {
                try {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                } catch (e: Exception) {

                }
                fragment.showGenderGuidePopup(fragment.binding?.rlFeatureGender)
            }
        }

        private class DismissDialogAndShowGuideOnEnd(
            private val dialog: Dialog,
            private val fragment: ExploreFragment
        ) : () -> Unit {
            override fun invoke() {
                try {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                } catch (e: Exception) {

                }
                fragment.showGenderGuidePopup(fragment.binding?.rlFeatureGender)
            }
        }
    }

    /**
     * The same steps as GenderSwitchAnimatorListener, attached to the second half of the female
     * flip.
     */
    private class GenderSwitchAnimatorListenerReverse(
        private val hideView: View,
        private val showView: View,
        private val fragment: ExploreFragment,
        private val dialog: Dialog
    ) : Animator.AnimatorListener {

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            fragment.postOnUiThread(DismissDialogAndShowGuideEnd(dialog, fragment), 300)
        }

        override fun onAnimationCancel(animation: Animator) {
            fragment.postOnUiThread(DismissDialogAndShowGuideCancel(dialog, fragment), 300)
        }

        override fun onAnimationStart(animation: Animator) {
            hideView.visibility = View.GONE
            showView.visibility = View.VISIBLE
        }

        private class DismissDialogAndShowGuideCancel(
            private val dialog: Dialog,
            private val fragment: ExploreFragment
        ) : () -> Unit {
            override fun invoke() {
                try {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                } catch (e: Exception) {

                }
                fragment.showGenderGuidePopup(fragment.binding?.rlFeatureGender)
            }
        }

        private class DismissDialogAndShowGuideEnd(
            private val dialog: Dialog,
            private val fragment: ExploreFragment
        ) : () -> Unit {
            override fun invoke() {
                try {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                } catch (e: Exception) {

                }
                fragment.showGenderGuidePopup(fragment.binding?.rlFeatureGender)
            }
        }
    }

    /**
     * Starts the second half of the flip when the first half ends or is cancelled, so the incoming
     * icon turns in only after the outgoing one has turned away.
     */
    private class RestartAnimatorListener(private val animator: ObjectAnimator) :
        Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            animator.start()
        }

        override fun onAnimationCancel(animation: Animator) {
            animator.start()
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    private class RestartAnimatorListenerFemale(private val animator: ObjectAnimator) :
        Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            animator.start()
        }

        override fun onAnimationCancel(animation: Animator) {
            animator.start()
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    /**
     * items holds Pages whose index is a fixed TAB_ id, not a position: featured and novel are
     * added at creation, and creators is inserted at position 1 by addCreator.
     */
    class ExploreAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        private val items = mutableListOf<Pages>()

        /**
         * 0 or less means no creators page is held; containsItem checks this.
         */
        private var creatorsPageId = 0

        init {
            items.add(Pages(TAB_FEATURE, getAppContext().getString(R.string.comics)))
            items.add(Pages(TAB_NOVEL, getAppContext().getString(R.string.novel)))
        }

        /**
         * Returns true only when the page is inserted; an update, a repeat call or an exception
         * returns false.
         */
        fun addCreator(pageId: Int, title: String): Boolean {
            return try {
                // With no page held, the given id is stored and the page inserted whatever its
                // value.
                if (creatorsPageId <= 0) {
                    creatorsPageId = pageId
                    // Inserting at index 1 gives [feature, creators, novel]. So TAB_CREATORS is
                    // both the id and the position of this page.
                    items.add(TAB_CREATORS, Pages(TAB_CREATORS, title))
                    notifyItemInserted(TAB_CREATORS)
                    true
                } else if (creatorsPageId == pageId && title == items[TAB_CREATORS].title) {
                    // Same id and title: nothing changes.
                    false
                } else {
                    // The item id stays TAB_CREATORS, so the existing fragment is kept;
                    // addCreators passes the new id to it through resetPageId.
                    creatorsPageId = pageId
                    items[TAB_CREATORS] = Pages(TAB_CREATORS, title)
                    notifyItemChanged(TAB_CREATORS)
                    false
                }
            } catch (e: Exception) {
                return false
            }
        }

        /**
         * Does nothing when no creators page is held; exceptions are dropped.
         */
        fun removeCreator() {
            try {
                if (creatorsPageId > 0) {
                    creatorsPageId = 0
                    items.removeAt(TAB_CREATORS)
                    notifyItemRemoved(TAB_CREATORS)
                }
            } catch (e: Exception) {

            }
        }

        /**
         * Chooses by fixed id, not position; the novel and creators pages receive their position
         * at creation, and creators also receives the page id held then.
         */
        override fun createFragment(position: Int): Fragment {
            return when (getItemId(position).toInt()) {
                TAB_FEATURE -> {
                    FeaturedFragment()
                }
                TAB_NOVEL -> {
                    NovelExploreFragment().also { f ->
                        f.arguments = Bundle().apply {
                            putInt("channel_position", position)
                        }
                    }
                }
                else -> {
                    CreatorsFragment().also { f ->
                        f.arguments = Bundle().apply {
                            putInt("channel_position", position)
                            putInt("page_id", creatorsPageId)
                        }
                    }
                }
            }
        }

        /**
         * This must agree with getItemId: a creators id is only valid while a creators page id is
         * held. Otherwise stale page fragments are kept or dropped wrongly.
         */
        override fun containsItem(itemId: Long): Boolean {
            // Featured and novel ids are always valid; the creators id only while a page id above
            // 0 is held, and any other id is not.
            return when (itemId) {
                TAB_NOVEL.toLong() -> true
                TAB_CREATORS.toLong() -> creatorsPageId > 0
                TAB_FEATURE.toLong() -> true
                else -> false
            }
        }

        /**
         * FragmentStateAdapter's default item id is the position passed in, so this gives the
         * page's fixed index, e.g. novel is id 2 at position 2 with creators and at position 1
         * without.
         */
        override fun getItemId(position: Int): Long {
            return super.getItemId(items[position].index)
        }

        /**
         * Either two or three pages.
         */
        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Title shown on the tab at this position.
         */
        fun getTitle(position: Int): String {
            return items[position].title
        }

        /**
         * index is the fixed TAB_ id used as item id; title is the tab text.
         */
        data class Pages(
            var index: Int,
            var title: String
        )
    }

    /**
     * TAB_FEATURE is also position 0, and TAB_CREATORS is position 1 while that page exists.
     */
    companion object {
        const val TAB_FEATURE = 0
        const val TAB_CREATORS = 1
        const val TAB_NOVEL = 2
    }
}
