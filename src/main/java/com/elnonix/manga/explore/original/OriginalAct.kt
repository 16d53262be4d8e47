/*
 * Hosts a two-page ViewPager2 whose two tab labels select a page and are recoloured to show the
 * current one. initCustom installs the pager adapter. initData shows a one-time guide dialog,
 * reads the launch extras, then posts refreshCategory to the pager to choose the page and, for
 * categories, the category tab. setListener wires the tab labels, the search button and the page
 * callback, which destroy unregisters.
 */
package com.elnonix.manga.explore.original

import android.content.Intent
import android.app.Activity
import unnamed.startActivityWithAnim
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import androidx.viewpager2.widget.ViewPager2
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import unnamed.AndroidViewUtils
import unnamed.AppSettings
import com.elnonix.manga.databinding.FragmentOriginalBinding
import com.elnonix.manga.search.SearchActivity
import unnamed.ResourceIds2
import unnamed.TabPagerAdapter2
import unnamed.bindClick
import unnamed.showSafely

/**
 * The originals page (content links 53 and 57): two pages, the original works (CreatorsFragment:
 * "Popular" and the originals channel's tabs) and their categories (CategoryFragment). Extras:
 * turn_to_pos (positive opens the categories) and turn_str (the category tab to show).
 */
class OriginalAct : BaseActivity<FragmentOriginalBinding>(FragmentOriginalBinding::inflate) {

    /**
     * Filled from turn_to_pos: a value above 0 means the category page, and 0 or less means the
     * originals page.
     */
    var turnToPos = 0
    var turnStr = ""

    override fun initCustom() {
        AndroidViewUtils.setStatusBarAppearance(this, true)
        binding.vpContainer.adapter = TabPagerAdapter2(this)
    }

    override fun initData() {
        if (AppSettings.originalsGuide) {
            val guideView = View.inflate(this, R.layout.dialog_originals_guide, null)
            // The !! throws if the guide layout has no tv_close view.
            val tvClose = guideView.findViewById<TextView>(R.id.tv_close)!!
            val dialog = Dialog(this, ResourceIds2.dlg_transparent)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // The dialog is the screen width less 80dp. For example, a 1080px-wide screen at 3px
            // per dp gives 1080 - 240 = 840px.
            val width = AndroidViewUtils.getScreenWidth(this) -
                    AndroidViewUtils.dpToPx(this@OriginalAct, 80f)
            dialog.setContentView(guideView, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
            tvClose.bindClick {
                // Seen once: the guide does not come back.
                AppSettings.originalsGuide = false
                dialog.dismiss()
            }
            dialog.showSafely()
            SideWalkLog.logEvent(EventLog(4, "2.76.5"))
        }
        turnStr = intent.getStringExtra("turn_str") ?: ""
        // A missing extra falls back to 0, which is the originals page.
        turnToPos = intent.getIntExtra("turn_to_pos", DEFAULT_TAB_POSITION)

        // Posting delays the page choice until the pager's queued work has run, since
        // refreshCategory looks up the category fragment by its tag.
        binding.vpContainer.post { refreshCategory(turnToPos, turnStr) }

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
            startActivity(android.content.Intent(this, SearchActivity::class.java))
        }
        binding.vpContainer.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * The chosen page's tab is dark and the other light; a switch after the first selection is
     * logged (2.76.1 originals, 2.76.2 categories).
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Position 0 is the originals page, and any other position is the categories page.
            val original = position == DEFAULT_TAB_POSITION
            binding.tabOriginal.setTextColor(getColor(if (original) R.color.text_color_2121 else R.color.text_color_aeae))
            binding.tabCategory.setTextColor(getColor(if (original) R.color.text_color_aeae else R.color.text_color_2121))
            // firstLoad starts true, so only the first selection is left unlogged; every later
            // switch is logged.
            if (firstLoad) {
                firstLoad = false
                return
            }
            SideWalkLog.logEvent(EventLog(1, if (original) "2.76.1" else "2.76.2"))
        }
    }

    /**
     * A change of currentItem fires onPageSelected, which recolours the tabs and may log the
     * switch.
     */
    fun selectTab(isOriginal: Boolean) {
        if (isOriginal) {
            binding.vpContainer.currentItem = 0
        } else {
            binding.vpContainer.currentItem = 1
        }
    }

    var firstLoad = true
    /**
     * isEmpty carries turn_to_pos. For example, 1 selects page 1 and, if the category fragment
     * already exists, its tab named tabName; 0 selects page 0 and leaves the category fragment
     * alone.
     */
    fun refreshCategory(isEmpty: Int, tabName: String?) {
        if (isEmpty > 0) {
            // The category page is at position 1; ViewPager2 tags its fragments with "f" + item id
            (supportFragmentManager.findFragmentByTag(
                "f" + binding.vpContainer.adapter?.getItemId(1)
            ) as? CategoryFragment)?.apply {
                // This calls CategoryFragment's String selectTab, not the activity's Boolean one.
                // A null tabName becomes an empty string.
                selectTab(tabName ?: "")
            }
        }
        selectTab(isEmpty <= 0)
    }

    override fun back() {
        finish()
    }

    override fun destroy() {
        // Pairs with the registration in setListener, so the callback does not outlive the
        // activity.
        binding.vpContainer.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun supportToolBar() = true

    companion object {
        const val DEFAULT_TAB_POSITION = 0

        /** Opens the originals page; [type] 1 turns to the category named [title]. */
        fun startOriginalActivity(activity: Activity, title: String, type: Int, preMdl: String = "", preMdlID: String = "") =
            activity.startActivityWithAnim(
                Intent(activity, OriginalAct::class.java).putExtra("turn_str", title).putExtra("turn_to_pos", type),
                preMdl = preMdl, preMdlID = preMdlID
            )
    }
}
