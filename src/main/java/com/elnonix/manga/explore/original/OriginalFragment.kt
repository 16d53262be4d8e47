/*
 * Hosts a two-page ViewPager2 with a creators page at position 0 and a category page at position
 * 1, switched by two tab labels or by swiping, and recolors the labels on every page change. A tab
 * request that arrives before the fragment is added and ready is stored in the pending fields and
 * replayed in a post once listeners are set. The category page also reads the pending id when it
 * is created. A guide dialog is shown from initView while GuideHelper.show is true.
 */
package com.elnonix.manga.explore.original

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.activities.search.SearchActivity
import qd.OriginalBinding
import yd.BaseBindingFragment
import listener.ViewClickListener
import zd.GuideHelper

class OriginalFragment : BaseBindingFragment<OriginalBinding>(OriginalBinding::inflate) {

    companion object

    /**
     * Requested tab kept until the fragment is ready: zero or below means creators, above zero
     * means category.
     */
    private var pendingTab = 0
    /**
     * Passed to CategoryFragment.newInstance, so a category page created later starts on this id.
     */
    private var pendingTabId = ""

    /**
     * Starts true so the first onPageSelected call is not logged; every later selection logs.
     */
    private var skipNextLog = true

    inner class PageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = 2

        /**
         * Position 1 builds the category page; any other position builds the creators page.
         */
        override fun createFragment(position: Int): Fragment {
            return if (position == 1) {
                CategoryFragment.newInstance(pendingTabId, "", "")
            } else {
                CreatorsFragment.newInstance()
            }
        }

    }

    override fun initView() {
        binding?.pager?.adapter = PageAdapter(this)
        if (GuideHelper.show) {
            showGuide()
        }
    }

    private fun showGuide() {
        context?.let {
            val view = View.inflate(context, 2131558600, null)
            val tvConfirm = view.findViewById<TextView>(2131363515)
            val dlgWarn = Dialog(it, 2132018367)
            // Neither back nor an outside touch closes the dialog, so only the confirm handler
            // dismisses it.
            dlgWarn.setCancelable(false)
            dlgWarn.setCanceledOnTouchOutside(false)
            val windowManager = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            // dialog width: screen width minus 80dp
            val width = metrics.widthPixels - (it.resources.displayMetrics.density * 80.0f + 0.5f).toInt()
            dlgWarn.setContentView(view, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))
            // Confirm dismisses the dialog, writes false under the guide key through the editor
            // and clears the in-memory flag, so initView stops showing the guide.
            tvConfirm.setOnClickListener(ViewClickListener({ _: TextView ->
                try {
                    if (dlgWarn.isShowing) {
                        dlgWarn.dismiss()
                    }
                } catch (e: Exception) {
                }
                GuideHelper.editor.putBoolean("originals_guide", false)
                GuideHelper.show = false
            }, tvConfirm))
            try {
                if (!dlgWarn.isShowing) {
                    dlgWarn.show()
                }
            } catch (e: Exception) {
            }
            // Logged each time the guide is shown, whether or not show succeeded.
            SideWalkLog.d(EventLog(4, "2.76.5"))
        }
    }

    override fun destroy() {
        // Removes the callback registered in setListener.
        binding?.pager?.unregisterOnPageChangeCallback(pageChangeListener)
    }

    override fun onVisible() {
        // FragmentStateAdapter tags each child fragment "f" plus its item id, so this finds the
        // current page and forwards visibility only to it.
        val f = childFragmentManager.findFragmentByTag(
            "f" + binding?.pager?.adapter?.getItemId(binding?.pager?.currentItem ?: 0)
        )
        (f as? BaseBindingFragment<*>)?.onVisible()
    }

    override fun onInvisible() {
    }

    override fun setListener() {
        binding?.tabCreators?.let {
            it.setOnClickListener(ViewClickListener({ _: CustomTextView ->
                selectTab(true)
            }, it))
        }
        binding?.tabCategory?.let {
            it.setOnClickListener(ViewClickListener({ _: CustomTextView ->
                selectTab(false)
            }, it))
        }
        binding?.search?.let {
            it.setOnClickListener(ViewClickListener({ view: ImageView ->
                val eventLog = EventLog(1, "2.76.3")
                SearchActivity.launch(view.context, eventLog.mdl, eventLog.et)
                SideWalkLog.d(eventLog)
            }, it))
        }
        binding?.pager?.registerOnPageChangeCallback(pageChangeListener)
        // Deferred until the pager has run, then replays any pending request; with no request
        // pendingTab is 0 and creators is selected.
        binding?.pager?.post {
            selectTab(pendingTab == 0)
            updateTab(pendingTab, pendingTabId)
        }
    }

    fun selectTab(creator: Boolean) {
        if (creator) {
            binding?.pager?.setCurrentItem(0)
        } else {
            binding?.pager?.setCurrentItem(1)
        }
    }

    fun setSwipeEnabled(enable: Boolean) {
        binding?.pager?.isUserInputEnabled = enable
    }

    fun updateTab(tab: Int, tabId: String?) {
        // Example: updateTab(2, "x") when ready calls setTab("x") on the category page and selects
        // page 1; when not ready it only stores 2 and "x".
        if (isAdded && isReady) {
            // If the category page has not been created yet, the lookup yields null and only the
            // page switch happens.
            if (tab > 0) {
                (childFragmentManager.findFragmentByTag(
                    "f" + binding?.pager?.adapter?.getItemId(
                        1
                    )
                ) as? BaseBindingFragment<*>)?.let {
                    (it as? CategoryFragment)?.setTab(tabId ?: "")
                }
            }
            // Zero or below selects creators, above zero selects category.
            selectTab(tab <= 0)
        } else {
            pendingTab = tab
            pendingTabId = tabId ?: ""
        }
    }

    /**
     * The selected tab label turns pink and the other turns blue; each branch then logs its own
     * event unless skipNextLog is set.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (position != 1) {
                context?.let {
                    binding?.tabCreators?.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.elnonix_style_pink
                        )
                    )
                    binding?.tabCategory?.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.webcomic_blue_28
                        )
                    )
                }
                if (skipNextLog) {
                    skipNextLog = false
                } else {
                    SideWalkLog.d(
                        EventLog(
                            1,
                            "2.76.1"
                        )
                    )
                }
            } else {
                context?.let {
                    binding?.tabCreators?.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.webcomic_blue_28
                        )
                    )
                    binding?.tabCategory?.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.elnonix_style_pink
                        )
                    )
                }
                if (skipNextLog) {
                    skipNextLog = false
                } else {
                    SideWalkLog.d(
                        EventLog(
                            1,
                            "2.76.2"
                        )
                    )
                }
            }
        }
    }

}
