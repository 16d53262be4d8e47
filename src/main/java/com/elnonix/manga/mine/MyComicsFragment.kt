/*
 * Hosts a three-page ViewPager2 of subscriptions, history and downloads with a TabLayout, and
 * drives one shared manage mode across those pages. A manage button opens a popup, built on first
 * use, whose two options enter plain or sticky manage mode. updateManageState then pushes
 * isManaging and isSticky to the visible page, the parent MyFragment and that fragment's activity
 * bars. exitManageMode leaves the mode, but first asks for confirmation when a sticky session on a
 * non-empty subscription page is interrupted. The visible page is looked up by the tag
 * FragmentStateAdapter gives it, so setupViewPager must run before getCurrentFragment can find
 * anything; tab switches requested too early are stored and replayed from onResume.
 */
package com.elnonix.manga.mine

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elnonix.manga.databinding.FragmentMyBookBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import unnamed.PopupDismissListener
import com.elnonix.manga.increase.newuserexclusive.NewUserExclusiveVM
import unnamed.AppPrefs
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.ClickUtil
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.TimeUtil
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.mine.download.DownloadFragment
import com.elnonix.manga.mine.history.HistoryFragment
import com.elnonix.manga.mine.subscribe.NovelSubscribeFragment
import com.elnonix.manga.mine.subscribe.SubscribeFragment
import com.elnonix.manga.novel.DeferredAction
import com.beldelio.eventlog.SideWalkLog

class MyComicsFragment :
    BaseFragment<FragmentMyBookBinding>(FragmentMyBookBinding::inflate) {

    // ==================== Fields ====================

    var isManaging = false
    /**
     * Together with isManaging this picks the manage variant: both true is sticky mode, which the
     * subscription page and exitManageMode treat differently. Both flags are reset to false
     * whenever manage mode ends.
     */
    var isSticky = false

    private var pagerAdapter: MyComicsPagerAdapter? = null
    var tabMediator: TabLayoutMediator? = null
    /**
     * Starts true so the first onTabSelected callback after the listener is added is swallowed and
     * not logged; every later selection is logged.
     */
    private var skipNextTabEvent = true

    /**
     * Tracks whether the countdown view is already visible, so it is set to VISIBLE only on the
     * change from hidden.
     */
    private var isCountdownShown = false
    /**
     * Built on the first manage-button click and reused afterwards; popupOptionView points at its
     * view_blank child.
     */
    private var popupWindow: PopupWindow? = null
    private var popupOptionView: View? = null

    /**
     * -1 means no tab switch is pending; turnTo stores a position here when called before the
     * fragment is ready, and onResume acts on any value above -1.
     */
    private var pendingPosition: Int = -1
    private var pendingTurnStr: String = ""

    companion object {
        /**
         * Passed to TabConfigStrategy when the tab mediator is built.
         */
        const val DEFAULT_TAB = 0
    }

    // ==================== Lifecycle ====================

    override fun afterInit() {
        // Both lookups below use the same store and view model class, so ViewModelProvider hands
        // back the same NewUserExclusiveVM instance each time.
        AppPrefs.viewModelStore.let {
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            // Observed with this fragment as lifecycle owner, so values arrive only while it is at
            // least started, and observation ends when it is destroyed.
            ViewModelProvider(it, factory).get(NewUserExclusiveVM::class.java).countdown.observe(this) { countdown: Long ->

                if (countdown > 0) {
                    if (!isCountdownShown)
                        binding?.countdownView?.visibility = View.VISIBLE
                    isCountdownShown = true
                    // Minutes and seconds are each padded to two digits: a split of 7 minutes 5
                    // seconds gives "07:05", while 12 minutes 30 seconds gives "12:30".
                    val statisticsTime = TimeUtil.split(countdown)
                    val sMinutes = if (statisticsTime.minutes > 9) {
                        statisticsTime.minutes.toString()
                    } else {
                        "0${statisticsTime.minutes}"
                    }
                    val sSeconds = if (statisticsTime.seconds > 9) {
                        statisticsTime.seconds.toString()
                    } else {
                        "0${statisticsTime.seconds}"
                    }
                    val time = "$sMinutes:$sSeconds"
                    binding?.countdownText?.text = getString(R.string.community_123, time)
                } else {
                    // A countdown of zero or less hides the view and resets the flag, so a later
                    // positive value shows it again.
                    isCountdownShown = false
                    binding?.countdownView?.visibility = View.GONE
                }
            }

            val factory2 = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            val mNewUserExclusiveVM = ViewModelProvider(it, factory2).get(NewUserExclusiveVM::class.java)
            // Only the detail value present at this moment is used, and it is posted to the pager
            // so it runs on a later pass of the main thread rather than during setup.
            mNewUserExclusiveVM.detailLiveData.value?.let { detail ->
                binding?.viewPager?.post(DeferredAction(1, detail, this))
            }
        }
    }

    /**
     * Asks the visible page to reload if it is a BaseFragment; any other page is ignored.
     */
    override fun refreshChild() {
        (getCurrentFragment() as? BaseFragment<*>)?.refreshData()
    }

    /**
     * Tabs are cleared before the mediator is detached; setupViewPager also detaches any existing
     * mediator before attaching a new one.
     */
    override fun releaseTabs() {
        binding?.tabLayout?.removeAllTabs()
        tabMediator?.detach()
    }

    override fun setListener() {
        binding?.manageView?.let {
            ClickUtil.setOnClickListener(it) {
                // The same button toggles the mode. While managing, it leaves the mode with
                // interrupt set to true, so a sticky session may bring up the confirmation dialog.
                if (isManaging) {
                    exitManageMode(true)
                } else {
                    // Setup popup if needed
                    if (popupWindow == null) {
                        context?.let { ctx ->
                            val optionView = View.inflate(ctx, R.layout.popup_community_publish, null)
                            // Option one enters ordinary manage mode and option two enters sticky
                            // mode; each then closes the popup and logs its own event code.
                            optionView.findViewById<View>(R.id.tv_option1).also { optionOne ->
                                ClickUtil.setOnClickListener(optionOne) {
                                    isManaging = true
                                    isSticky = false
                                    updateManageState()
                                    popupWindow?.let { ClickUtil.hidePopup(it) }
                                    SideWalkLog.logEvent(EventLog(1,"2.3.3.1", p36 = "p30=manage"))
                                }
                            }
                            optionView.findViewById<View>(R.id.tv_option2).also { optionTwo ->
                                ClickUtil.setOnClickListener(optionTwo) {
                                    isManaging = true
                                    isSticky = true
                                    updateManageState()
                                    popupWindow?.let { ClickUtil.hidePopup(it) }
                                    SideWalkLog.logEvent(EventLog(1,"2.3.3.2", p36 = "p30=sticky"))
                                }
                            }
                            popupOptionView = optionView.findViewById(R.id.view_blank)
                            // The popup width is fixed at 224 dp converted to pixels and its
                            // height wraps the content; the last constructor argument makes the
                            // popup focusable.
                            val popupWidth = DensityUtil.dp2px(ctx, 224f)
                            popupWindow = PopupWindow(
                                optionView,
                                popupWidth,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                true
                            ).apply {
                                isTouchable = true
                                isOutsideTouchable = true
                                setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
                                setOnDismissListener(PopupDismissListener(1))
                            }
                        }
                    }
                    // Show popup
                    val currentItem = binding?.viewPager?.currentItem
                    // view_blank is shown only on the first tab; on the history and download tabs
                    // it is hidden.
                    if (currentItem != 0) {
                        popupOptionView?.visibility = View.GONE
                    } else {
                        popupOptionView?.visibility = View.VISIBLE
                    }
                    // Shown below the manage button with no offset. If no context was available
                    // when the popup would have been built, popupWindow stays null and nothing is
                    // shown.
                    popupWindow?.showAsDropDown(it, 0, 0)
                    SideWalkLog.logEvent(EventLog(1,"2.3.2"))
                }
            }
        }

        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (skipNextTabEvent) {
                    skipNextTabEvent = false
                    return
                }
                val iModel = when (tab?.position) {
                    1 -> "History"
                    2 -> "Download"
                    else -> "Subscription"
                }
                SideWalkLog.logEvent(EventLog(1,"2.3.4.${(tab?.position ?: 0) + 1}",p36 = "p50=$iModel"))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    // ==================== Business Logic ====================

    fun exitManageMode(interrupt: Boolean) {
        // Emptiness is judged by the visible page's list. A page that is neither subscription type
        // counts as empty, which skips the dialog.
        val current = getCurrentFragment()
        val isEmpty = when (current) {
            is SubscribeFragment -> current.viewModel.list.isEmpty()
            is NovelSubscribeFragment -> current.adapter.items.isEmpty()
            else -> true
        }
        val currentItem = binding?.viewPager?.currentItem
        // The dialog appears only for an interrupted exit on the first tab, during sticky
        // managing, with items present; every other case leaves manage mode at once.
        if (interrupt && currentItem == 0 && isManaging && isSticky && !isEmpty) {
            context?.let {
                CustomDialog.show(
                    it,
                    R.drawable.icon_dialog_wait_read_update,
                    "",
                    it.getString(R.string.community_405),
                    it.getString(R.string.community_275),
                    it.getString(R.string.community_6),
                    object : CustomDialog.OnDialogListener {
                        // Confirming hands the work to the page's updateTopBooks and does not
                        // clear the manage flags here; cancelling leaves manage mode directly.
                        override fun onConfirm() {
                            when (current) {
                                is SubscribeFragment -> current.updateTopBooks()
                                is NovelSubscribeFragment -> current.updateTopBooks()
                            }
                        }

                        override fun cancel() {
                            isManaging = false
                            isSticky = false
                            updateManageState()
                        }

                    },
                    true
                ).let { ClickUtil.showDialog(it) }
            }
        } else {
            isManaging = false
            isSticky = false
            updateManageState()
        }
    }

    fun getCurrentFragment(): Fragment? {
        // FragmentStateAdapter tags each page "f" plus its item id, which by default is the
        // position, so page 2 is "f2". Before an adapter is set, the tag becomes "fnull", which
        // matches no page and yields null.
        return childFragmentManager.findFragmentByTag("f${if (pagerAdapter != null) (binding?.viewPager?.currentItem ?: 0).toLong() else null}")
    }

    /**
     * Does nothing unless the parent is a MyFragment.
     */
    fun notifyParentTab(position: Int, count: Int) {
        (parentFragment as? MyFragment)?.updateTab(position, count)
    }

    // ==================== Setup ====================

    override fun setupViewPager() {
        // A limit of 3 covers all three pages, so pages already created stay alive when the user
        // switches tabs.
        binding?.viewPager?.offscreenPageLimit = 3
        pagerAdapter = MyComicsPagerAdapter(this)
        binding?.viewPager?.adapter = pagerAdapter
        binding?.tabLayout?.setUnboundedRipple(true)

        // Any earlier mediator is detached first, so repeated setup leaves only one mediator bound
        // to the tab layout.
        tabMediator?.detach()
        tabMediator = null
        binding?.let {
            tabMediator = TabLayoutMediator(
                it.tabLayout,
                binding!!.viewPager,
                TabConfigStrategy(this, DEFAULT_TAB)
            ).apply { attach() }
        }
    }

    /**
     * Applies the current flags in order: the button text and manage bar, pager swiping (disabled
     * while managing), the parent fragment, the activity's bottom bar, then the visible page. The
     * manage-bar index is 0 for sticky subscriptions, 1 for plain subscriptions, 2 for history and
     * 3 for downloads.
     */
    fun updateManageState() {
        if (isManaging) {
            binding?.manageView?.setText(R.string.community_450)
            binding?.manageView?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            binding?.manageBar?.visibility = View.VISIBLE
            binding?.viewPager?.isUserInputEnabled = false
        } else {
            binding?.manageView?.text = ""
            binding?.manageView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.icon_setting_more_en, 0, 0, 0
            )
            binding?.manageBar?.visibility = View.GONE
            binding?.viewPager?.isUserInputEnabled = true
        }
        (parentFragment as? MyFragment)?.onManageStateChanged(isSticky, isManaging)
        val activity = (parentFragment as? MyFragment)?.activityRef?.get()
        activity?.let {
            val i = binding?.viewPager?.currentItem
            it.refreshBottomBar(0, 0, i == 0)
        }
        when (val mFragment = getCurrentFragment()) {
            is SubscribeFragment -> {
                if (isSticky) {
                    mFragment.setManageState(isSticky, isManaging)
                    activity?.updateManageBar(0, isManaging)
                    // Only sticky mode on the subscription page turns sticky off at the activity.
                    activity?.setStickyEnabled(false)
                } else {
                    mFragment.setManageState(isSticky, isManaging)
                    activity?.updateManageBar(1, isManaging)
                }
            }
            is HistoryFragment -> {
                mFragment.adapter?.let {
                    // History rows are redrawn only when the adapter's flag actually changes; the
                    // download adapter below is redrawn every time.
                    if (it.isManaging != isManaging) {
                        it.isManaging = isManaging
                        if (!isManaging) {
                            // On leaving the mode, selections are cleared and state is set back to
                            // 1 before the rows are redrawn.
                            it.selectedItems.clear()
                            it.state = 1
                        }
                        // Passes "updateState" as a payload, so each row's bind call receives it
                        // alongside the redraw request.
                        it.notifyItemRangeChanged(
                            0,
                            it.itemCount,
                            "updateState"
                        )
                    }
                }
                activity?.updateManageBar(2, isManaging)
            }
            is DownloadFragment -> {
                mFragment.adapter?.let {
                    it.isManaging = isManaging
                    if (!isManaging) {
                        it.selectedItems.clear()
                        it.state = 1
                    }
                    it.notifyItemRangeChanged(
                        0,
                        it.itemCount,
                        "updateState"
                    )
                }
                activity?.updateManageBar(3, isManaging)
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Replays a tab switch that turnTo stored while the fragment was not ready.
        if (pendingPosition > -1) {
            binding?.viewPager?.post(com.vungle.ads.l_2(this, 9))
        }
    }

    /**
     * Switches to the given tab, or stores it for onResume if the fragment is not ready yet.
     */
    fun turnTo(position: Int, turnStr: String) {
        // Ignored while managing, consistent with swiping being disabled in manage mode.
        if (isManaging) return
        if (!isAdded || !isReady) {
            pendingTurnStr = turnStr
            pendingPosition = position
            return
        }
        // The switch is animated. When turnStr is "wait_free" and the target is position 0,
        // showWaitFree is also called on the subscription page.
        binding?.viewPager?.setCurrentItem(position, true)
        if (turnStr == "wait_free"
            && position == 0
            && getCurrentFragment() is SubscribeFragment
        ) {
            (getCurrentFragment() as? SubscribeFragment)?.showWaitFree()
        }
    }

    // ==================== ViewPager Adapter ====================

    class MyComicsPagerAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment) {

        /**
         * Fixed at three pages; any position other than 0 or 1 yields a DownloadFragment.
         */
        override fun getItemCount(): Int = 3

        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> SubscribeFragment()
            1 -> HistoryFragment()
            else -> DownloadFragment()
        }
    }
}
