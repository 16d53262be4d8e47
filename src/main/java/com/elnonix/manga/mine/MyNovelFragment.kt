/*
 * Shows two pages, favorites and reading history, under a tab strip, and adds a manage mode that
 * puts the current page into multi-select editing or pin editing. The manage button opens a small
 * popup with both choices. Picking one sets manageMode and stickyMode and calls updateManageState,
 * which restyles the button, locks swiping and pushes the mode to the current page and to the host
 * activity. deleteSelected and confirmSelected act on whichever page getCurrentFragment finds. Tab
 * changes after the first selection are logged.
 */
package com.elnonix.manga.mine

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.ClickUtil
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.view.CustomDialog
import androidx.viewpager2.adapter.FragmentStateAdapter
import unnamed.UiUtils
import com.elnonix.manga.mine.history.NovelHistoryAdapter
import com.elnonix.manga.mine.history.NovelHistoryFragment
import com.elnonix.manga.mine.subscribe.NovelSubscribeFragment
import com.elnonix.manga.databinding.FragmentMyBookBinding
import com.beldelio.eventlog.SideWalkLog

class MyNovelFragment : BaseFragment<FragmentMyBookBinding>(FragmentMyBookBinding::inflate) {

    /**
     * True while a page is in selection editing; it is cleared together with stickyMode on every
     * exit path.
     */
    var manageMode: Boolean = false
    /**
     * Within manage mode, chooses pin editing of favorites (true) over plain selection (false).
     */
    var stickyMode: Boolean = false
    var adapter: NovelPagerAdapter? = null
    var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Built on the first tap of the manage button and reused afterwards; stickyTipView is the dot
     * inside it.
     */
    var popupWindow: PopupWindow? = null
    var stickyTipView: View? = null

    // The first tab selection comes from the initial setup and is not logged
    var ignoreTabSelect = true

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    override fun init() {
        initView()
        initListeners()
    }

    private fun initView() {
        // With two pages and a limit of 2, the page that is not shown stays created, so
        // getCurrentFragment can find either page by tag.
        binding?.vpContainer?.offscreenPageLimit = 2
        adapter = NovelPagerAdapter(this)
        binding?.vpContainer?.adapter = adapter
        binding?.tlMyTab?.setUnboundedRipple(true)
        // Drops any earlier mediator before binding a new one, so running initView again does not
        // leave two mediators on the same pager.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding?.let {
            // Position 0 is titled favorites; every other position is titled history.
            tabLayoutMediator = TabLayoutMediator(it.tlMyTab, it.vpContainer) { tab, position ->
                tab.setText(if (position == 0) R.string.favorites else R.string.history)
            }
            tabLayoutMediator?.attach()
        }
    }

    override fun destroy() {
        // Undoes what init set up: the tab listener and the mediator's binding of tabs to pages.
        binding?.tlMyTab?.clearOnTabSelectedListeners()
        tabLayoutMediator?.detach()
    }

    private fun initListeners() {
        binding?.tvManage?.let {
            ClickUtil.click(it) {
                // A tap during manage mode works as cancel; show=true lets exitManageMode ask
                // before leaving pin editing with pending picks.
                if (manageMode) {
                    exitManageMode(true)
                } else {
                    // The popup is built only once; later taps just refresh the dot and show it
                    // again.
                    if (popupWindow == null) {
                        context?.let {
                            val view = View.inflate(it, R.layout.view_pop_manage, null)
                            ClickUtil.click(view.findViewById<View>(R.id.tv_manage)!!) {
                                manageMode = true
                                stickyMode = false
                                updateManageState()
                                popupWindow?.let { p -> ClickUtil.dismiss(p) }
                                SideWalkLog.logEvent(EventLog(1, "2.3.13.1",
                                    p = "p30=manage"))
                            }
                            ClickUtil.click(view.findViewById<View>(R.id.tv_top_manage)!!) {
                                manageMode = true
                                stickyMode = true
                                updateManageState()
                                popupWindow?.let { p -> ClickUtil.dismiss(p) }
                                SideWalkLog.logEvent(EventLog(1, "2.3.13.2",
                                    p = "p30=sticky"))
                            }
                            stickyTipView = view.findViewById(R.id.v_dot)
                            val width = DensityUtil.dp2px(it, 224f)
                            popupWindow = PopupWindow(view, width,
                                ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                                isTouchable = true
                                isOutsideTouchable = true
                                // A drawable with no bitmap gives the popup a background that
                                // draws nothing, which PopupWindow needs before outside taps can
                                // dismiss it.
                                setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
                                setOnDismissListener { }
                            }
                        }
                    }
                    // The pin option's dot shows only on the favorites page, where pinning
                    // applies.
                    val currentIt = binding?.vpContainer?.currentItem
                    if (currentIt == 0) {
                        stickyTipView?.visibility = View.VISIBLE
                    } else {
                        stickyTipView?.visibility = View.GONE
                    }
                    popupWindow?.showAsDropDown(it, 0, 0)
                    SideWalkLog.logEvent(EventLog(1, "2.3.12"))
                }
            }
        }
        binding?.tlMyTab?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The mediator's initial selection arrives here first; the flag swallows that one
                // call and is never set again.
                if (ignoreTabSelect) {
                    ignoreTabSelect = false
                    return
                }
                val position = tab?.position
                val hash = when (position) {
                    0 -> "Subscription"
                    1 -> {
                        "History"
                    }
                    2 -> "Download"
                    else -> "Subscription"
                }
                SideWalkLog.logEvent(EventLog(1, "2.3.14.${(tab?.position ?: 0) + 1}", p = "p50=${hash}"))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    /**
     * Only a favorites page can report a non-empty selection; any other page counts as empty, so
     * it never triggers the prompt.
     */
    fun exitManageMode(show: Boolean) {
        val fragment = getCurrentFragment()
        val empty = when (fragment) {
            is NovelSubscribeFragment -> {
                fragment.adapter.selectData.isEmpty()
            }
            else -> {
                true
            }
        }
        val curTab = binding?.vpContainer?.currentItem
        // The warning appears only on an explicit exit from pin editing on the favorites tab while
        // novels are selected; every other case resets both flags at once.
        if (show && curTab == 0 && manageMode && stickyMode && !empty) {
            context?.let {
                val msg = it.getString(R.string.sticky_exit_msg)
                UiUtils.showDialog(CustomDialog.createWarnDialog(it, R.drawable.dlg_ic_logout, "",
                    msg, it.getString(R.string.got_it), it.getString(R.string.cancel),
                    object : CustomDialog.DialogListener {
                        // Confirm applies the pins through updateTopBooks and leaves the flags as
                        // they are; only cancel resets them here.
                        override fun onConfirm() {
                            when (fragment) {
                                is NovelSubscribeFragment -> {
                                    fragment.updateTopBooks()
                                }
                            }
                        }

                        override fun cancel() {
                            manageMode = false
                            stickyMode = false
                            updateManageState()
                        }
                    }, true))
            }
        } else {
            manageMode = false
            stickyMode = false
            updateManageState()
        }
    }

    /**
     * The main screen's edit bar on these pages (MainActivity): delete unlikes the chosen novels or
     * deletes the chosen histories (all of them when all are selected); an empty selection leaves
     * manage mode. Confirm, in pin mode, pins the chosen novels.
     */
    fun deleteSelected() {
        when (val fragment = getCurrentFragment()) {
            is NovelSubscribeFragment ->
                if (fragment.adapter.selectData.isEmpty()) exitManageMode(false) else fragment.unlikeBooks()
            is NovelHistoryFragment -> fragment.adapter?.let {
                // An empty selection ends manage mode instead of deleting; otherwise the selection
                // is copied so the delete call gets a fixed list, with a flag telling whether
                // everything was selected.
                if (it.selectData.isEmpty()) exitManageMode(false)
                else fragment.deleteHistory(it.selectAllState == NovelHistoryAdapter.ALL, ArrayList(it.selectData))
            }
        }
    }

    fun confirmSelected() {
        // Does nothing outside pin mode or when the favorites page is not current.
        if (stickyMode) (getCurrentFragment() as? NovelSubscribeFragment)?.updateTopBooks()
    }

    // Pages of the adapter are tagged "f" followed by their item id
    fun getCurrentFragment(): Fragment? {
        // FragmentStateAdapter's default item ids equal positions, so the history page is tag
        // "f1"; with no adapter the tag becomes "fnull" and nothing is found.
        return childFragmentManager.findFragmentByTag(
            "f" + (if (adapter != null) (binding?.vpContainer?.currentItem ?: 0).toLong() else null))
    }

    fun updateManageState() {
        if (manageMode) {
            // In manage mode the button reads as cancel with no icon, the edit bar shows, and
            // swiping is locked so the page cannot change mid-selection.
            binding?.tvManage?.setText(R.string.dialog_btn_cancel)
            binding?.tvManage?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            binding?.vManage?.visibility = View.VISIBLE
            binding?.vpContainer?.isUserInputEnabled = false
        } else {
            binding?.tvManage?.text = ""
            binding?.tvManage?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_common_edit, 0,0,0)
            binding?.vManage?.visibility = View.GONE
            binding?.vpContainer?.isUserInputEnabled = true
        }
        // The host activity is reset to zero counts and told whether the favorites tab is current.
        val myfm = (parentFragment as? MyFragment)
        (myfm?.activityRef?.get())?.updateDeleteState(0, 0,
            binding?.vpContainer?.currentItem == 0)

        val fragment = getCurrentFragment()
        when (fragment) {
            is NovelSubscribeFragment -> {
                // Select-mode codes sent to the activity: 0 for pin editing, 1 for plain favorites
                // editing, 2 for history.
                if (stickyMode) {
                    fragment.setEditMode(stickyMode, manageMode)
                    (myfm?.activityRef?.get())?.updateSelectMode(0, manageMode)
                } else {
                    fragment.setEditMode(stickyMode, manageMode)
                    (myfm?.activityRef?.get())?.updateSelectMode(1, manageMode)
                }
            }
            is NovelHistoryFragment -> {
                val manage = manageMode
                fragment.adapter?.let {
                    // The list is only rebound when edit mode actually changes; leaving it clears
                    // the selection (NovelHistoryAdapter.setManage).
                    if (it.isManage != manage) {
                        it.setManage(manage)
                    }
                }
                (myfm?.activityRef?.get())?.updateSelectMode(2, manageMode)
            }
        }
    }

    /**
     * Supplies exactly two pages: a new NovelSubscribeFragment at position 0 and a new
     * NovelHistoryFragment at any other position.
     */
    class NovelPagerAdapter(fm: Fragment) : FragmentStateAdapter(fm) {

        override fun getItemCount() = 2

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    NovelSubscribeFragment()
                }
                else -> {
                    NovelHistoryFragment()
                }
            }
        }

    }

    fun selectTab(i: Int) {
        // Tab changes made in code are ignored during manage mode, matching the locked swiping,
        // and also until the fragment is added and initialised.
        if (manageMode) return
        if (isAdded && isInitDone) {
            binding?.vpContainer?.setCurrentItem(i, true)
        }
    }
}
