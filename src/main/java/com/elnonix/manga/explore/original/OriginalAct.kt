package com.elnonix.manga.explore.original

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import unnamed.AndroidViewUtils
import unnamed.AppSettings
import com.elnonix.manga.databinding.FragmentOriginalBinding
import unnamed.LayoutRes
import unnamed.PageChangeDispatcher
import unnamed.ResourceIds2
import unnamed.ScrollTask
import unnamed.TabPagerAdapter2
import unnamed.ViewIds2
import unnamed.bindClick
import unnamed.showSafely

class OriginalAct : BaseActivity<FragmentOriginalBinding>(FragmentOriginalBinding::inflate) {

    var turnToPos = 0
    var turnStr = ""

    override fun initCustom() {
        AndroidViewUtils.setupStatusBar(this, true)
        binding.vpContainer.adapter = TabPagerAdapter2(this, this, lifecycle)
    }

    override fun initData() {
        if (AppSettings.originalsGuide) {
            val guideView = View.inflate(this, LayoutRes.dialog_originals_guide, null)
            val tvClose = guideView.findViewById<TextView>(ViewIds2.tv_close)
            val dialog = Dialog(this, ResourceIds2.dlg_transparent)
            // The guide can only be closed through tvClose, not by back or by touching outside.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // Width leaves 80dp of total margin, for example 1080px minus 240px at density 3 gives
            // 840px. The -2 height wraps content.
            val width = AndroidViewUtils.getScreenWidth(this) -
                    AndroidViewUtils.dp2px(this@OriginalAct, 80f)
            dialog.setContentView(guideView, LinearLayout.LayoutParams(width, -2))
            tvClose.bindClick { dialog.dismiss() }
            dialog.showSafely()
            SideWalkLog.logEvent(EventLog(4, "2.76.5"))
        }
        turnStr = intent.getStringExtra("turn_str") ?: ""
        // A missing extra falls back to the first page.
        turnToPos = intent.getIntExtra("turn_to_pos", DEFAULT_TAB_POSITION)

        binding.vpContainer.post(ScrollTask(this, 1))

    }

    override fun setListener() {
        super.setListener()
        binding.tabOriginal.bindClick {
            selectTab(true)
        }
        binding.tabCategory.bindClick {
            selectTab(false)
        }
        binding.ivSearch.bindClick {
            RouterHelper.toSearch()
        }
        binding.vpContainer.registerOnPageChangeCallback(pageChangeCallback)

        binding.vpContainer.post(ScrollTask(this, 0))
    }

    private val pageChangeCallback = PageChangeDispatcher(this, 7)

    fun selectTab(isOriginal: Boolean) {
        if (isOriginal) {
            binding.vpContainer.currentItem = 0
        } else {
            binding.vpContainer.currentItem = 1
        }
    }

    var firstLoad = true
    fun refreshCategory(isEmpty: Int, tabName: String?) {
        if (isEmpty > 0) {
            // The category page is at position 1; ViewPager2 tags its fragments with "f" + item id
            (supportFragmentManager.findFragmentByTag(
                "f" + binding.vpContainer.adapter?.getItemId(1)
            ) as? CategoryFragment)?.apply {
                selectTab(tabName ?: "")
            }
        }
        // A positive isEmpty shows the category page, and zero or less shows the original page.
        selectTab(isEmpty <= 0)
    }

    override fun back() {
        finish()
    }

    override fun destroy() {
        // This drops the callback, which holds a reference to this activity.
        binding.vpContainer.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun supportToolBar() = true

    companion object {
        const val DEFAULT_TAB_POSITION = 0
    }
}
