/*
 * Shows a pager of weekday pages with a strip of custom text tabs above it, one UpdateFragment for
 * each title in the weekday_mid string array. The tab layout is tied to the pager before the
 * adapter is set, so the tabs are built from the adapter's titles as soon as the adapter arrives.
 * The loop then swaps each tab's view for an inflated text view, and the screen opens on today's
 * page. A TabSliderPageListener built on the same tab layout and slider background follows page
 * changes until destroy clears it.
 */
package com.elnonix.manga.activities.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityUpdateBinding
import com.elnonix.manga.explore.featured.more.UpdateFragment
import com.elnonix.manga.libbase.BaseActivity
import unnamed.ActivityNavigator
import ab.DisplayUtils
import java.util.Calendar

class UpdateActivity : BaseActivity<ActivityUpdateBinding>() {

    companion object {

        /**
         * Opens this screen through ActivityNavigator, forwarding mdl and mdlID as its named
         * arguments.
         */
        fun start(context: Context, mdl: String, mdlID: String) {
            ActivityNavigator.startActivity(
                context,
                Intent(context, UpdateActivity::class.java),
                mdl = mdl,
                mdlID = mdlID
            )
        }
    }

    override fun initCustom() {
        DisplayUtils.initStatusBar(this)
        toolbar?.setTitle(R.string.this_week)
        // Keeps up to seven pages on each side of the current one alive, so with seven or fewer
        // pages no fragment is torn down while swiping.
        binding.vpContainer.offscreenPageLimit = 7
        binding.tabGroup.setupWithViewPager(binding.vpContainer)
        val adapter = UpdateAdapter(this)
        // Calendar counts Sunday as 1 through Saturday as 7, so subtracting one gives page 0 for
        // Sunday through page 6 for Saturday.
        val today = Calendar.getInstance()[Calendar.DAY_OF_WEEK] - 1
        binding.vpContainer.adapter = adapter
        binding.vpContainer.currentItem = today
        for (i in 0 until adapter.count) {
            val tab = View.inflate(this, R.layout.item_tab_text_lay, null)
            val tvTab: TextView = tab.findViewById(R.id.tv_tab)
            tvTab.text = adapter.getPageTitle(i)
            // Only today's tab gets white text; every other tab keeps the color set in the layout.
            if (i == today) {
                tvTab.setTextColor(ContextCompat.getColorStateList(this, R.color.white))
            }
            binding.tabGroup.getTabAt(i)?.customView = tab
            // Setting the long-click listener below makes the view long-clickable again, so long
            // presses are swallowed by that listener returning true.
            binding.tabGroup.getTabAt(i)?.view?.isLongClickable = false
            binding.tabGroup.getTabAt(i)?.view?.setOnLongClickListener {
                return@setOnLongClickListener onTabLongClick(it)
            }
        }
        binding.vpContainer.addOnPageChangeListener(
            TabSliderPageListener(
                binding.tabGroup,
                binding.slTabBg
            )
        )
    }

    // Consumes long clicks on the tabs
    private fun onTabLongClick(view: View): Boolean {
        return true
    }

    override fun back() {
        finish()
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun destroy() {
        // Drops the listener added in initCustom so the pager no longer drives the tab layout and
        // slider after teardown.
        binding.vpContainer.clearOnPageChangeListeners()
    }

    override fun initData() {
    }

    /**
     * Only the visible fragment is resumed and its neighbours stop at started. getItem runs only
     * when no fragment exists yet for a position, and each new UpdateFragment learns its page from
     * the "position" argument.
     */
    class UpdateAdapter(
        context: FragmentActivity
    ) : FragmentPagerAdapter(context.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        private val tabTitles: Array<String> = context.resources.getStringArray(R.array.weekday_mid)

        override fun getCount(): Int {
            return tabTitles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }

        override fun getItem(position: Int): Fragment {
            val fragment = UpdateFragment()
            fragment.arguments = Bundle().apply {
                putInt("position", position)
            }
            return fragment
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Defers to FragmentPagerAdapter, which detaches the fragment rather than removing it.
            super.destroyItem(container, position, obj)
        }
    }
}
