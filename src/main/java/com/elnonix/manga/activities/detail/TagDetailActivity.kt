/*
 * Shows one tag's comics in four tabs, each tab holding a TagDetailFragment with its own filter
 * type. launch packs the tag id, tag name and two flags into the Intent. initCustom reads them
 * back, closes the screen when the id is not positive, titles the toolbar, builds the pager
 * adapter and links tabs to the pager through a TabLayoutMediator. destroy detaches that mediator.
 */
package com.elnonix.manga.activities.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityTagDetailBinding
import com.elnonix.manga.libbase.BaseActivity
import unnamed.ActivityNavigator
import com.elnonix.manga.libbase.getAppContext
import com.elnonix.base.common.data.TagInfo
import ab.DisplayUtils

class TagDetailActivity : BaseActivity<ActivityTagDetailBinding>() {

    /**
     * Created in initCustom and detached and cleared in destroy; it stays null when initCustom
     * finishes early.
     */
    private var tabMediator: TabLayoutMediator? = null
    private var isTrending: Boolean = false
    private var isFromSquare: Boolean = false
    private var adapter: TagPagerAdapter? = null

    override fun initCustom() {
        DisplayUtils.adjustWindow(this)
        // A missing extra falls back to 0, which the check below rejects.
        val tagId = intent?.getLongExtra("tag_id", 0) ?: 0L
        isTrending = intent?.getBooleanExtra("is_trending", false) ?: false
        isFromSquare = intent?.getBooleanExtra("isFromSquare", false) ?: false
        // Returning here skips building the adapter and mediator, so the null-safe calls in
        // destroy do nothing.
        if (tagId <= 0) {
            finish()
            return
        }
        val tagName = intent?.getStringExtra("tag_name") ?: ""
        toolbar?.title = tagName

        adapter = TagPagerAdapter(supportFragmentManager, lifecycle, tagId, isTrending, isFromSquare).also {
            binding.vpContainer.adapter = it
        }
        tabMediator = TabLayoutMediator(binding.tlTab, binding.vpContainer) { tab, position ->
            tab.text = adapter?.let { getAppContext().getString(it.titles[position]) }
            tab.view.apply {
                isLongClickable = false
                // Returning true consumes the long press, so it has no further effect.
                setOnLongClickListener { true }
            }
        }
        tabMediator?.attach()
    }

    override fun initData() {
    }

    override fun supportToolBar(): Boolean = true

    override fun back() {
        finish()
    }

    override fun destroy() {
        tabMediator?.detach()
        tabMediator = null
    }

    class TagPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle, private val tagId: Long, private val isTrending: Boolean, private val isFromSquare: Boolean)
        : FragmentStateAdapter(fm, lifecycle) {

        /**
         * Position order here must match the filter-type mapping in createFragment, and
         * getItemCount follows this array's size.
         */
        val titles = intArrayOf(R.string.update, R.string.title_free, R.string.completed, R.string.trending, )

        override fun getItemCount(): Int = titles.size

        override fun createFragment(position: Int): Fragment {
            // Maps a tab position to a filter type: 0→1, 1→3, 2→2, and 3 or any other position→5.
            // For example, the third tab gets type 2.
            val type = when (position) {
                0 -> 1
                1 -> 3
                2 -> 2
                else -> 5
            }
            // Passes the fragment the same keys the activity read from its Intent, plus
            // filter_type.
            val args = Bundle().apply {
                putLong("tag_id", tagId)
                putInt("filter_type", type)
                putBoolean("is_trending", isTrending)
                putBoolean("isFromSquare", isFromSquare)
            }
            return TagDetailFragment().apply {
                arguments = args
            }
        }
    }

    companion object {

        /**
         * A tag whose id is not positive makes the opened activity finish at once; preMdl and
         * preMdlID go only to the navigator, not into the Intent.
         */
        fun launch(context: Context, tag: TagInfo, isTrending: Boolean = false, isFromSquare: Boolean = false, preMdl: String = "", preMdlID: String = "") {
            val intent = Intent(context, TagDetailActivity::class.java).apply {
                putExtra("tag_id", tag.id)
                putExtra("tag_name", tag.name)
                putExtra("is_trending", isTrending)
                putExtra("isFromSquare", isFromSquare)
            }
            ActivityNavigator.startActivity(context, intent, preMdl = preMdl, preMdlID = preMdlID)
        }
    }
}
