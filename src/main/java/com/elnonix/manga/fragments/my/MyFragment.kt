/*
 * Hosts the user's shelf screen, which switches between a comics pager of three pages (favorites,
 * history, download) and a novel pager of two (favorites, history), with one TabLayout re-bound to
 * whichever pager is shown. changeMode rebuilds the TabLayoutMediator and flips pager visibility,
 * and most other methods decide which pager is active by checking which one is VISIBLE. The
 * current page fragment is fetched from childFragmentManager by the "f"+itemId tag that
 * FragmentStateAdapter assigns, and manage mode is pushed into that page and into the host
 * MainActivity by toggleManage. The isManage and isTop flags are shared state: the popup sets
 * them, closeManage clears them and toggleManage reads them. While isManage is true, mode switches
 * and turnToPos are ignored.
 */
package com.elnonix.manga.fragments.my

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.activities.pay.PremiumActivity
import com.elnonix.manga.databinding.FragmentMyBinding
import com.elnonix.manga.fragments.my.download.DownloadFragment
import com.elnonix.manga.fragments.my.history.HistoryFragment
import com.elnonix.manga.fragments.my.history.NovelHistoryFragment
import com.elnonix.manga.fragments.my.subscribe.NovelSubscribeFragment
import com.elnonix.manga.fragments.my.subscribe.SubscribeFragment
import com.elnonix.manga.fragments.my.subscribe.SubscribeWaitFreeFragment
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import app.manga.core.feature.my.MyFragmentActions
import unnamed.AppContext
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.util.RegionHelper
import app.manga.core.common.dialog.DialogCancelClick
import app.manga.core.common.dialog.DialogConfirmClick
import com.elnonix.manga.view.DialogHelper
import com.elnonix.manga.libbase.constant.AppConfig
import java.lang.ref.WeakReference
import com.beldelio.eventlog.SideWalkLog

/**
 * Overrides the init, afterInit, setListener and destroy hooks of BaseFragment; binding is
 * nullable, so every view access goes through ?.
 */
class MyFragment : BaseFragment<FragmentMyBinding>() {

    companion object {
        /**
         * Tab titles indexed by pager position. The novel pager only asks for positions 0 and 1,
         * so it shows the first two titles.
         */
        private val TITLES = intArrayOf(
            R.string.favorites,
            R.string.history,
            R.string.download
        )

        /**
         * Page positions 0, 1 and 2, shared by both adapters and the tab logger. The novel pager
         * has no download page.
         */
        const val TAB_BOOK = 0

        const val TAB_HISTORY = TAB_BOOK + 1

        const val TAB_DOWNLOAD = TAB_HISTORY + 1
    }

    /**
     * Mode and page stored by turnToPos before the view existed; afterInit replays them, so the
     * defaults open the comics pager on its first page.
     */
    private var isComicsMode = true
    private var turnToPos = 0
    /**
     * Recreated on every mode change because one mediator binds the tab layout to one pager.
     */
    private var tabMediator: TabLayoutMediator? = null
    private var comicsAdapter: ComicsPagerAdapter? = null
    private var novelAdapter: NovelPagerAdapter? = null

    /**
     * True while the shelf is in manage mode. isTop records whether that mode was entered through
     * the sticky entry (true) or the manage entry (false).
     */
    private var isManage = false
    private var isTop = false
    /**
     * Built lazily by initPopup on the first showPopup; llPopupMore is its "more" block.
     */
    private var subscribePopup: PopupWindow? = null
    private var llPopupMore: View? = null
    /**
     * Swallows only the first tab selection after the listener is registered; nothing sets it back
     * to true.
     */
    private var isFirstClick = true

    /**
     * Weak reference to the hosting MainActivity, set in afterInit, so this fragment doesn't keep
     * the activity alive; calls through it are skipped once the referent is gone.
     */
    internal var mOuter: WeakReference<MainActivity>? = null

    /**
     * Undoes what afterInit and changeMode set up: drops the activity reference, removes the tab
     * listeners and detaches the mediator so the tab layout stops following a pager.
     */
    override fun destroy() {
        mOuter?.clear()
        binding?.tlMyTab?.apply {
            clearOnTabSelectedListeners()
        }
        tabMediator?.detach()
    }

    override fun init() {
        context?.run {
            binding?.vRoot?.apply {
                // Fallback of 24dp in pixels, rounded by adding 0.5 before truncating: at density
                // 2.75 this is 24 × 2.75 + 0.5 = 66.5, so 66 px.
                val initPadding = (this@run.resources.displayMetrics.density * 24f + 0.5f).toInt()
                // Looks up the platform status bar height by resource name; getIdentifier returns
                // 0 when the name isn't found, which selects the fallback.
                val statusBarHeightId =
                    this@run.resources.getIdentifier("status_bar_height", "dimen", "android")
                val systemBarHeight = if (statusBarHeightId > 0) {
                    this@run.resources.getDimensionPixelSize(statusBarHeightId)
                } else {
                    initPadding
                }
                setPadding(0, systemBarHeight, 0, 0)
            }
            val isTH = RegionHelper.isTH()
            // In the TH region the novel switch and its divider are hidden, so the user can't tap
            // into novel mode there.
            if (isTH) {
                binding?.tvNovel?.visibility = View.GONE
                binding?.tabLine?.visibility = View.GONE
            }
            // Limits high enough to cover every page of each pager, so all pages stay alive
            // instead of being recreated when swiped away.
            binding?.vpComics?.offscreenPageLimit = 3
            binding?.vpNovel?.offscreenPageLimit = 2
            // The adapters take this fragment as owner, so their pages are added to
            // childFragmentManager, where getCurrentFragment looks them up.
            comicsAdapter = ComicsPagerAdapter(this@MyFragment)
            binding?.vpComics?.adapter = comicsAdapter
            novelAdapter = NovelPagerAdapter(this@MyFragment)
            binding?.vpNovel?.adapter = novelAdapter
            binding?.tlMyTab?.setUnboundedRipple(true)
        }
    }

    override fun afterInit() {
        super.afterInit()
        (lifecycleActivity as MainActivity).run {
            // The cast assumes the host is MainActivity and throws otherwise.
            mOuter = WeakReference(this)
        }
        // The view model comes from the application-wide store, so it is shared beyond this
        // fragment. The observer is tied to the fragment's lifecycle, not the view's.
        ViewModelProvider(
            AppContext.appViewModelStoreOwner,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[MsgViewModel::class.java].isMallGuide().observe(this, Observer { isMall ->
            if (!RegionHelper.isTH())
                // The free-offer icon shows only when isMallGuide emits false; in TH the observer
                // leaves it as the layout set it.
                binding?.ivFreeOffer?.visibility = if (isMall) View.GONE else View.VISIBLE
        })
        // Posted so the replay runs after the current layout pass; it applies what turnToPos
        // stored while the view was missing, or the defaults of comics on page 0.
        binding?.vpComics?.post {
            turnToPos(turnToPos, isComicsMode)
        }
    }

    override fun onResume() {
        super.onResume()
        val isTH = RegionHelper.isTH()
        // Checked on every resume, so a premium status gained on another screen hides the plus
        // icon when the user returns.
        if (isTH || AppConfig.instance.isPremium) {
            binding?.ivPlus?.visibility = View.GONE
        } else {
            binding?.ivPlus?.visibility = View.VISIBLE
        }
    }

    override fun setListener() {
        super.setListener()
        // In manage mode this button acts as "done" and may ask to save the sticky order;
        // otherwise it opens the popup. The logged code depends on which mode switch is selected.
        binding?.tvManage?.setOnClickListener(ClickListenerWrapper {
            if (isManage) {
                closeManage(true)
            } else {
                showPopup(it)
                val code = if (binding?.tvComics?.isSelected == true) {
                    "2.3.2"
                } else {
                    "2.3.12"
                }
                SideWalkLog.logEvent(EventLog(1, code))
            }
        })
        // Opens the premium screen with the module and extra fields of the same event that is then
        // logged.
        binding?.ivPlus?.setOnClickListener(ClickListenerWrapper {
            context?.let {
                val code = if (binding?.tvComics?.isSelected == true) {
                    "2.3.1"
                } else {
                    "2.3.11"
                }
                val eventLog = EventLog(1, code)
                PremiumActivity.start(it, 5, eventLog.mdl, eventLog.et)
                SideWalkLog.logEvent(eventLog)
            }
        })

        // Ignored during manage mode and when the comics pager is already shown; changeMode also
        // checks the selected state.
        binding?.tvComics?.setOnClickListener(ClickListenerWrapper {
            if (!isManage && binding?.vpComics?.visibility != View.VISIBLE) {
                changeMode(true)
            }
        })

        binding?.tvNovel?.setOnClickListener(ClickListenerWrapper {
            if (!isManage && binding?.vpNovel?.visibility != View.VISIBLE) {
                changeMode(false)
            }
        })

        binding?.tlMyTab?.apply {
            val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(p0: TabLayout.Tab?) {

                }

                override fun onTabUnselected(p0: TabLayout.Tab?) {

                }

                override fun onTabSelected(p0: TabLayout.Tab?) {
                    // The first selection comes from attaching the mediator, not from the user
                    if (isFirstClick) {
                        isFirstClick = false
                        return
                    }
                    val position = when (p0?.position) {
                        TAB_DOWNLOAD -> {
                            "Download"
                        }
                        TAB_HISTORY -> {
                            "History"
                        }
                        else -> {
                            "Favorites"
                        }
                    }
                    val currentMode = binding?.tvComics?.isSelected == true
                    val code = (if (currentMode) "2.3.4." else "2.3.14.") + ((p0?.position ?: 0) + 1)
                    SideWalkLog.logEvent(EventLog(1, code, et = "p50=$position"))
                }
            }
            addOnTabSelectedListener(onTabSelectedListener)
        }

        // Each click opens the free-offer dialog and then hides the icon that was tapped.
        binding?.ivFreeOffer?.setOnClickListener(ClickListenerWrapper {
            SideWalkLog.logEvent(EventLog(1, "2.3.19"))
            context?.let { ctx ->
                SideWalkLog.logEvent(EventLog(4, "2.3.21"))
                val freeActions = MyFragmentActions(this@MyFragment)
                val view = View.inflate(ctx, R.layout.layout_free_offer_dialog, null)
                val pic = view.findViewById<ImageView>(R.id.iv_pic)
                val closeTv = view.findViewById<TextView>(R.id.tv_close)
                // Back presses and outside taps don't close the dialog, leaving the picture and
                // the close text as the only controls wired here; both share one MyFragmentActions
                // instance.
                val dialog = Dialog(ctx, R.style.AppThemeDialog).apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                }
                val windowManager =
                    ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                // Dialog width is the screen width minus 32dp: on a 1080 px screen at density 3
                // that is 1080 - 96 (96.5 truncated) = 984 px.
                val width = metrics.widthPixels - (ctx.resources.displayMetrics.density * 32f + 0.5f).toInt()
                dialog.setContentView(view, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))
                pic.setOnClickListener(ClickListenerWrapper(DialogConfirmClick(dialog, freeActions)))
                closeTv.setOnClickListener(ClickListenerWrapper(DialogCancelClick(dialog, freeActions)))
                dialog.show()
                it.visibility = View.GONE
            }
        })
    }

    /**
     * Builds the popup once. Both of its entries enter manage mode and differ only in isTop, then
     * dismiss the popup and log.
     */
    private fun initPopup() {
        context?.let { context ->
            val rootView: View = View.inflate(context, R.layout.layout_popup_subscribe, null)

            val manageTv = rootView.findViewById<View>(R.id.tv_manage)
            manageTv.setOnClickListener(ClickListenerWrapper {
                isManage = true
                isTop = false
                toggleManage()
                // A failure while dismissing is caught so the click still goes on to log its
                // event.
                subscribePopup?.let { popup ->
                    try {
                        if (popup.isShowing) popup.dismiss()
                    } catch (e: Exception) {
                    }
                }
                val code = if (binding?.tvComics?.isSelected == true) {
                    "2.3.3.1"
                } else {
                    "2.3.13.1"
                }
                SideWalkLog.logEvent(EventLog(1, code, et = "p30=Manage"))
            })

            val stickyTv = rootView.findViewById<View>(R.id.tv_sticky)

            stickyTv.setOnClickListener(ClickListenerWrapper {
                isManage = true
                isTop = true
                toggleManage()
                subscribePopup?.let { popup ->
                    try {
                        if (popup.isShowing) popup.dismiss()
                    } catch (e: Exception) {
                    }
                }
                val code = if (binding?.tvComics?.isSelected == true) {
                    "2.3.3.2"
                } else {
                    "2.3.13.2"
                }
                SideWalkLog.logEvent(EventLog(1, code, et = "p30=Sticky"))
            })

            // Kept so showPopup can hide this block off the first page.
            llPopupMore = rootView.findViewById(R.id.ll_more)

            // 224dp in pixels with the same +0.5 rounding as the other sizes.
            val permiumWidth = (context.resources.displayMetrics.density * 224f + 0.5f).toInt()

            subscribePopup =
                PopupWindow(rootView, permiumWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                    isTouchable = true
                    isOutsideTouchable = true
                    setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
                    setOnDismissListener {
                    }
                }
        }
    }

    /**
     * Creates the popup on first use, shows the "more" block only when the visible pager is on
     * page 0, and anchors the popup directly below the tapped view.
     */
    private fun showPopup(view: View) {
        if (subscribePopup == null) initPopup()

        val pos = if (binding?.vpComics?.visibility == View.VISIBLE) {
            binding?.vpComics?.currentItem
        } else {
            binding?.vpNovel?.currentItem
        }
        llPopupMore?.visibility =
            if (pos != null && pos == 0)
                View.VISIBLE
            else
                View.GONE
        subscribePopup?.showAsDropDown(view, 0, 0)
    }

    /**
     * Leaves manage mode. A confirmation dialog appears only when confirm is true, the visible
     * pager is on page 0, manage mode was entered as sticky and the current subscribe page reports
     * top data; otherwise manage mode ends at once. Pages other than the three subscribe types
     * count as empty, so history and download pages never open the dialog.
     */
    fun closeManage(confirm: Boolean) {
        val fragment = getCurrentFragment()
        val isEmpty = when (fragment) {
            is SubscribeFragment -> {
                fragment.isTopDataEmpty()
            }
            is SubscribeWaitFreeFragment -> {
                fragment.isTopDataEmpty()
            }
            is NovelSubscribeFragment -> {
                fragment.isTopDataEmpty()
            }
            else -> {
                true
            }
        }
        val pos = if (binding?.vpComics?.visibility == View.VISIBLE) {
            binding?.vpComics?.currentItem
        } else {
            binding?.vpNovel?.currentItem
        }
        if (confirm && pos == 0 && isManage && isTop && !isEmpty) {
            context?.let { context ->
                val title = context.getString(R.string.subscribe_top_trips)
                val dialog = DialogHelper.createDialog(context, R.drawable.img_dialog_head, "", title,
                    context.getString(R.string.yes),
                    context.getString(R.string.no), object : DialogHelper.DialogCallback {
                        // "Yes" hands off to the page's saveTopState; this method itself leaves
                        // isManage and isTop unchanged.
                        override fun confirm() {
                            when (fragment) {
                                is SubscribeFragment -> {
                                    fragment.saveTopState()
                                }
                                is SubscribeWaitFreeFragment -> {
                                    fragment.saveTopState()
                                }
                                is NovelSubscribeFragment -> {
                                    fragment.saveTopState()
                                }
                            }
                        }

                        // "No" ends the sticky session by leaving manage mode directly.
                        override fun cancel() {
                            isManage = false
                            isTop = false
                            toggleManage()
                        }
                    }, true)
                // Shown only if not already showing; exceptions from show are swallowed.
                try {
                    if (!dialog.isShowing)
                        dialog.show()
                } catch (e: Exception) {
                }
            }
        } else {
            isManage = false
            isTop = false
            toggleManage()
        }
    }

    /**
     * Dispatches to the current page: subscribe pages get saveTopState, history and download pages
     * get selectAllToggle, and any other page is ignored.
     */
    fun selectAllToggle() {
        when (val fragment = getCurrentFragment()) {
            is SubscribeFragment -> {
                fragment.saveTopState()
            }
            is SubscribeWaitFreeFragment -> {
                fragment.saveTopState()
            }
            is NovelSubscribeFragment -> {
                fragment.saveTopState()
            }
            is HistoryFragment -> {
                fragment.selectAllToggle()
            }
            is NovelHistoryFragment -> {
                fragment.selectAllToggle()
            }
            is DownloadFragment -> {
                fragment.selectAllToggle()
            }
        }
    }

    /**
     * Forwards delete to whichever of the six page types is current; nothing happens if no page is
     * found.
     */
    fun delete() {
        val fragment = getCurrentFragment()
        when (fragment) {
            is SubscribeFragment -> {
                fragment.delete()
            }
            is SubscribeWaitFreeFragment -> {
                fragment.delete()
            }
            is NovelSubscribeFragment -> {
                fragment.delete()
            }
            is HistoryFragment -> {
                fragment.delete()
            }
            is NovelHistoryFragment -> {
                fragment.delete()
            }
            is DownloadFragment -> {
                fragment.delete()
            }
        }
    }

    /**
     * Applies isManage and isTop to the header button, the pagers, the current page and
     * MainActivity. Swiping is disabled while managing, so the page that received the manage state
     * stays current.
     */
    private fun toggleManage() {
        if (isManage) {
            binding?.tvManage?.setText(R.string.done)
            binding?.tvManage?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding?.vManage?.visibility = View.VISIBLE
            binding?.vpComics?.isUserInputEnabled = false
            binding?.vpNovel?.isUserInputEnabled = false
            binding?.ivFreeOffer?.visibility = View.GONE
        } else {
            binding?.tvManage?.text = ""
            binding?.tvManage?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_self_arrow_down, 0, 0, 0)
            binding?.vManage?.visibility = View.GONE
            binding?.vpComics?.isUserInputEnabled = true
            binding?.vpNovel?.isUserInputEnabled = true
            binding?.ivFreeOffer?.apply {
                // Re-derives the free-offer icon's visibility from the region and the latest
                // isMallGuide value, matching the observer in afterInit; a null value counts as
                // false.
                visibility = if (RegionHelper.isTH()
                    || ViewModelProvider(
                        AppContext.appViewModelStoreOwner,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    )[MsgViewModel::class.java].isMallGuide().value == true
                ) View.GONE else View.VISIBLE
            }
        }
        // Resets the activity's delete count to zero for the visible pager, passing whether it is
        // on page 0.
        if (binding?.vpComics?.visibility == View.VISIBLE) {
            mOuter?.get()?.updateDeleteNumber(binding?.vpComics?.currentItem == 0, 0, 0)
        }
        if (binding?.vpNovel?.visibility == View.VISIBLE) {
            mOuter?.get()?.updateDeleteNumber(binding?.vpNovel?.currentItem == 0, 0, 0)
        }
        // The number passed to MainActivity is 0 for sticky on a subscribe page, 1 for manage on a
        // subscribe page, 2 for history pages and 3 for downloads. On the wait-free page in sticky
        // mode the bottom save menu also starts disabled.
        val fragment = getCurrentFragment()
        when (fragment) {
            is SubscribeFragment -> {
                fragment.toggleManage(isTop, isManage)
                mOuter?.get()?.toggleManage(if (isTop) 0 else 1, isManage)
            }
            is SubscribeWaitFreeFragment -> {
                fragment.toggleManage(isTop, isManage)
                mOuter?.get()?.toggleManage(if (isTop) 0 else 1, isManage)
                if (isTop) mOuter?.get()?.updateBottomSaveMenuEnable(false)
            }
            is NovelSubscribeFragment -> {
                fragment.toggleManage(isTop, isManage)
                mOuter?.get()?.toggleManage(if (isTop) 0 else 1, isManage)
            }
            is HistoryFragment -> {
                fragment.toggleManage(isManage)
                mOuter?.get()?.toggleManage(2, isManage)
            }
            is NovelHistoryFragment -> {
                fragment.toggleManage(isManage)
                mOuter?.get()?.toggleManage(2, isManage)
            }
            is DownloadFragment -> {
                fragment.toggleManage(isManage)
                mOuter?.get()?.toggleManage(3, isManage)
            }
        }
    }

    /**
     * Switches between the comics (true) and novel (false) pagers. It returns early when the
     * requested side is already selected, so repeated calls don't rebuild the tabs; otherwise it
     * updates the switches, re-binds the tab layout and swaps pager visibility, in that order.
     */
    private fun changeMode(isToComics: Boolean) {
        if (isToComics && binding?.tvComics?.isSelected == true) return
        if (!isToComics && binding?.tvNovel?.isSelected == true) return
        binding?.tvComics?.isSelected = isToComics
        binding?.tvNovel?.isSelected = !isToComics

        if (isToComics) {
            binding?.tvComics?.alpha = 1f
            binding?.tvNovel?.alpha = 0.5f
            // Only a switch to comics is logged, with the user group as an extra field.
            SideWalkLog.logEvent(
                EventLog(
                    2, "2.3",
                    et = "p352=" + BaseApp.instance.userGroup
                )
            )
        } else {
            binding?.tvComics?.alpha = 0.5f
            binding?.tvNovel?.alpha = 1f
        }

        // The old mediator is detached before the new one is attached so the tab layout follows a
        // single pager; attaching rebuilds the tabs from the new pager's adapter.
        tabMediator?.detach()
        tabMediator = null
        tabMediator = binding?.run {
            TabLayoutMediator(tlMyTab, if (isToComics) vpComics else vpNovel) { tab, position ->
                tab.text = getString(TITLES[position])
                // Long clicks on tabs are consumed so they do nothing.
                tab.view.apply {
                    isLongClickable = false
                    setOnLongClickListener { true }
                }
            }
        }
        tabMediator?.attach()

        binding?.run {
            if (isToComics) {
                vpComics.visibility = View.VISIBLE
                vpNovel.visibility = View.GONE
            } else {
                vpComics.visibility = View.GONE
                vpNovel.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Opens a page in the given mode, animated, and is ignored during manage mode. Before the
     * fragment is added with a view, the request is stored for afterInit to replay, and a later
     * early call overwrites an earlier one.
     */
    fun turnToPos(targetPos: Int, isComics: Boolean = true) {
        if (isManage) return
        if (!isAdded || !isViewCreated) {
            turnToPos = targetPos
            isComicsMode = isComics
            return
        }
        changeMode(isComics)
        // Only the pager left visible by changeMode receives the page.
        if (binding?.vpComics?.visibility == View.VISIBLE) {
            binding?.vpComics?.setCurrentItem(targetPos, true)
        }
        if (binding?.vpNovel?.visibility == View.VISIBLE) {
            binding?.vpNovel?.setCurrentItem(targetPos, true)
        }
    }

    // FragmentStateAdapter tags its fragments with "f" + item id
    private fun getCurrentFragment(): Fragment? {
        // Returns the page fragment of the visible pager, using page 0 when currentItem is null.
        // Comics tags are f0 to f2 and novel tags f3 and f4.
        return if (binding?.vpComics?.visibility == View.VISIBLE) {
            val id = comicsAdapter?.getItemId(binding?.vpComics?.currentItem ?: 0)
            childFragmentManager.findFragmentByTag("f$id")
        } else {
            val id = novelAdapter?.getItemId(binding?.vpNovel?.currentItem ?: 0)
            childFragmentManager.findFragmentByTag("f$id")
        }
    }

    /**
     * Expands the app bar and asks the visible pager's current page to scroll to top if it is a
     * BaseFragment.
     */
    override fun scrollToTopReal() {
        super.scrollToTopReal()
        binding?.appbar?.setExpanded(true, true)
        if (binding?.vpComics?.visibility == View.VISIBLE) {
            val id = comicsAdapter?.getItemId(binding?.vpComics?.currentItem ?: 0)
            (childFragmentManager.findFragmentByTag("f$id") as? BaseFragment<*>)?.scrollToTop()
        }
        if (binding?.vpNovel?.visibility == View.VISIBLE) {
            val id = novelAdapter?.getItemId(binding?.vpNovel?.currentItem ?: 0)
            (childFragmentManager.findFragmentByTag("f$id") as? BaseFragment<*>)?.scrollToTop()
        }
    }

    class ComicsPagerAdapter(fm: Fragment) : FragmentStateAdapter(fm) {
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                // The favorites page depends on the last digit of userGroup: 13 gives 3, which is
                // over 2, so SubscribeWaitFreeFragment; 12 gives 2, so SubscribeFragment. The
                // choice is made when the page is created.
                TAB_BOOK -> if (BaseApp.instance.userGroup % 10 > 2) {
                    SubscribeWaitFreeFragment()
                } else {
                    SubscribeFragment()
                }
                TAB_HISTORY -> HistoryFragment()
                else -> DownloadFragment()
            }
        }

        override fun getItemCount(): Int {
            return 3
        }
    }

    // Item ids are shifted by 3 so they don't collide with the comics pages' fragment tags
    class NovelPagerAdapter(fm: Fragment) : FragmentStateAdapter(fm) {
        /**
         * FragmentStateAdapter's default id is the position, so positions 0 and 1 become ids 3 and
         * 4.
         */
        override fun getItemId(position: Int): Long {
            return super.getItemId(position) + 3
        }

        /**
         * Mirrors getItemId: the default accepts ids from 0 up to the item count, so ids 3 and 4
         * are shifted back to 0 and 1 before the check; without this, the adapter would not
         * recognise its own pages' ids.
         */
        override fun containsItem(itemId: Long): Boolean {
            return super.containsItem(itemId - 3)
        }

        override fun createFragment(position: Int): Fragment {
            // Position 0 is the novel favorites page; every other position, which here can only be
            // 1, is novel history.
            return when (position) {
                TAB_BOOK -> NovelSubscribeFragment()
                else -> NovelHistoryFragment()
            }
        }

        override fun getItemCount(): Int {
            return 2
        }
    }
}
