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
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.mine.history.NovelHistoryFragment
import com.elnonix.manga.mine.subscribe.NovelSubscribeFragment
import com.elnonix.manga.mine.subscribe.SubscribeFragment
import com.elnonix.manga.databinding.FragmentMyBookBinding
import com.beldelio.eventlog.SideWalkLog

class MyNovelFragment : BaseFragment<FragmentMyBookBinding>(FragmentMyBookBinding::inflate) {

    var manageMode: Boolean = false
    var stickyMode: Boolean = false
    var adapter: NovelPagerAdapter? = null
    var tabLayoutMediator: TabLayoutMediator? = null
    var popupWindow: PopupWindow? = null
    var stickyTipView: View? = null

    // The first tab selection comes from the initial setup and is not logged
    var ignoreTabSelect = true

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    override fun initView() {
        // With only two pages, a limit of 2 keeps both pages alive while switching.
        binding?.vp?.offscreenPageLimit = 2
        adapter = NovelPagerAdapter(this)
        binding?.vp?.adapter = adapter
        binding?.tabLayout?.setUnboundedRipple(true)
        // A mediator left from an earlier view is detached first, so only one mediator drives the
        // tabs and pager.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding?.let {
            tabLayoutMediator = TabLayoutMediator(it.tabLayout, it.vp, TabConfigStrategy(this, 0))
            tabLayoutMediator?.attach()
        }
    }

    override fun destroy() {
        binding?.tabLayout?.g()
        tabLayoutMediator?.detach()
    }

    override fun initListeners() {
        binding?.tvEdit?.let {
            ClickUtil.click(it) {
                if (manageMode) {
                    exitManageMode(true)
                } else {
                    // The popup and its click handlers are built once and reused on every later
                    // tap.
                    if (popupWindow == null) {
                        context?.let {
                            val view = View.inflate(it, R.layout.view_pop_manage, null)
                            ClickUtil.click(view.findViewById<View>(R.id.tv_manage)) {
                                manageMode = true
                                stickyMode = false
                                updateManageState()
                                popupWindow?.let { p -> ClickUtil.dismiss(p) }
                                SideWalkLog.logEvent(EventLog(1, "2.3.13.1",
                                    param = "p30=manage"))
                            }
                            ClickUtil.click(view.findViewById<View>(R.id.tv_top_manage)) {
                                manageMode = true
                                stickyMode = true
                                updateManageState()
                                popupWindow?.let { p -> ClickUtil.dismiss(p) }
                                SideWalkLog.logEvent(EventLog(1, "2.3.13.2",
                                    param = "p30=sticky"))
                            }
                            stickyTipView = view.findViewById(R.id.v_dot)
                            val width = DensityUtil.dp2px(it, 224f)
                            // The focusable flag lets the popup take focus, so the back key closes
                            // it before reaching the fragment.
                            popupWindow = PopupWindow(view, width,
                                ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                                isTouchable = true
                                isOutsideTouchable = true
                                // PopupWindow only closes on outside touches when it has a
                                // background, so an empty bitmap drawable is set as an invisible
                                // one.
                                setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
                                setOnDismissListener { }
                            }
                        }
                    }
                    val currentIt = binding?.vp?.currentItem
                    // The dot shows only while the first page is current.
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
        binding?.tabLayout?.a(object :TabLayout.d_2{
            override fun a(tab: TabLayout.g_2?) {
                if (ignoreTabSelect) {
                    ignoreTabSelect = false
                    return
                }
                val position = tab?.d
                // Unknown positions fall back to the Subscription label.
                val hash = when (position) {
                    0 -> "Subscription"
                    1 -> {
                        "History"
                    }
                    2 -> "Download"
                    else -> "Subscription"
                }
                SideWalkLog.logEvent(EventLog(1, "2.3.14.${(tab?.d ?: 0) + 1}", param = "p50=${hash}"))
            }

            override fun b(tab: TabLayout.g_2?) {

            }

            override fun c() {

            }

        })
    }

    fun exitManageMode(show: Boolean) {
        val fragment = getCurrentFragment()
        // Pages other than the two subscribe fragments count as having no selection, so they never
        // get the dialog.
        val empty = when (fragment) {
            is SubscribeFragment -> {
                fragment.adapter.selectedItems.isEmpty()
            }
            is NovelSubscribeFragment -> {
                fragment.adapter.selectedItems.isEmpty()
            }
            else -> {
                true
            }
        }
        val curTab = binding?.vp?.currentItem
        // The confirmation appears only on the first page, in sticky manage mode, with at least
        // one item selected. Cancelling leaves both modes; confirming only asks the page to update
        // its top books and leaves the flags as they are.
        if (show && curTab == 0 && manageMode && stickyMode && !empty) {
            context?.let {
                val msg = it.getString(R.string.sticky_exit_msg)
                ClickUtil.show(CustomDialog.createDialog(it, R.drawable.dlg_ic_logout, "",
                    msg, it.getString(R.string.got_it), it.getString(R.string.cancel),
                    object : CustomDialog.OnButtonClickListener {
                        override fun onConfirm() {
                            when (fragment) {
                                is SubscribeFragment -> {
                                    fragment.updateTopBooks()
                                }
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

    // Pages of the adapter are tagged "f" followed by their item id
    fun getCurrentFragment(): Fragment? {
        // Without an adapter the tag becomes "fnull".
        return childFragmentManager.findFragmentByTag(
            "f" + (if (adapter != null) (binding?.vp?.currentItem ?: 0).toLong() else null))
    }

    fun updateManageState() {
        if (manageMode) {
            binding?.tvEdit?.setText(R.string.dialog_btn_cancel)
            binding?.tvEdit?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            binding?.clChaptersSort?.visibility = View.VISIBLE
            // Swiping is blocked in manage mode so the page cannot change while items are being
            // edited.
            binding?.vp?.isUserInputEnabled = false
        } else {
            binding?.tvEdit?.text = ""
            binding?.tvEdit?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                com.elnonix.manga.libbase.R.drawable.ic_common_edit, 0,0,0)
            binding?.clChaptersSort?.visibility = View.GONE
            binding?.vp?.isUserInputEnabled = true
        }
        // The parent receives the sticky flag first and the manage flag second.
        val myfm = (parentFragment as? MyFragment)
        myfm?.onManageModeChanged(stickyMode, manageMode)
        (myfm?.activityRef?.get() as MainActivity?)?.updateEditMenu(0, 0,
            binding?.vp?.currentItem == 0)

        val fragment = getCurrentFragment()
        when (fragment) {
            is NovelSubscribeFragment -> {
                // Edit panel 0 is for sticky management, 1 for plain management and 2 for history.
                if (stickyMode) {
                    fragment.setEditMode(stickyMode, manageMode)
                    (myfm?.activityRef?.get() as MainActivity?)?.showEditPanel(0, manageMode)
                } else {
                    fragment.setEditMode(stickyMode, manageMode)
                    (myfm?.activityRef?.get() as MainActivity?)?.showEditPanel(1, manageMode)
                }
            }
            is NovelHistoryFragment -> {
                val b = manageMode
                fragment.adapter?.let {
                    // The list is only rebound when edit mode actually changes. Leaving it clears
                    // the selection and resets selectState to 1.
                    if (it.editMode != b) {
                        it.editMode = b
                        if (!b) {
                            it.selectedItems.clear()
                            it.selectState = 1
                        }
                        // The "updateState" payload lets items redraw partially instead of
                        // rebinding fully.
                        it.notifyItemRangeChanged(0, it.itemCount, "updateState")
                    }
                }
                (myfm?.activityRef?.get() as MainActivity?)?.showEditPanel(2, manageMode)
            }
        }
    }

    class NovelPagerAdapter(fm: Fragment) : a2.b_2(fm) {

        override fun getItemCount() = 2

        /**
         * Every position other than 0 yields the history page.
         */
        override fun e(position: Int): Fragment {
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
        // The tab cannot change during manage mode, which matches the blocked swiping.
        if (manageMode) return
        // The pager is only moved once the fragment is attached and loaded.
        if (isAdded && isLoaded) {
            binding?.vp?.setCurrentItem(i, true)
        }
    }
}
