/*
 * Shows a pager of featured-more lists for one channel and category, built from the extras that
 * start puts on the intent. initCustom reads those extras, maps the incoming source type to a list
 * type, reuses or creates the list fragments and hands them to the pager adapter, then styles the
 * tabs. Six list types show one page with the tabs hidden; all others show several pages under
 * custom tab labels. Order matters: the list type must be known before the fragments are made, and
 * the fragments before the adapter that holds them.
 */
package com.elnonix.manga.activities.more

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import unnamed.ActivityNavigator
import app.shared.core.base.util.CountFormatter
import com.google.android.material.tabs.TabLayout
import com.elnonix.manga.R
import com.elnonix.manga.fragments.explore.featured.more.FeaturedMoreFragment
import com.elnonix.manga.libbase.BaseActivity
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager

class FeaturedMoreActivity : BaseActivity<ViewBinding>({ inflater ->
    inflater.inflate(R.layout.activity_featured_more, null).let { root -> ViewBinding { root } }
}) {
    // Looked up on each access; the !! throws if the layout lacks the view.
    private val tl_tab get() = findViewById<TabLayout>(R.id.tl_tab)!!
    private val vp_container get() = findViewById<ViewPager>(R.id.vp_container)!!

    // Stay null until restoreFragment runs; in single-page mode only fmUpdate is set.
    private var fmUpdate: FeaturedMoreFragment? = null
    private var fmHot: FeaturedMoreFragment? = null
    private var fmChapter: FeaturedMoreFragment? = null
    private var fmFree: FeaturedMoreFragment? = null

    private var sourceType: Int = 0
    // Raw source_type extra; for codes 34 and 63 it is replaced by the category value, and this
    // value is then handed to every fragment.
    private var logSourceType: Int = 0
    private var logCategorySourceType: Int = 0
    private var category: String = ""
    private var channelId: Long = 0L
    private var title = ""
    private var bookTags: ArrayList<String> = arrayListOf()

    fun layoutId() = R.layout.activity_featured_more

    override fun supportToolBar() = true

    override fun initCustom() {
        // Missing extras fall back to 0, an empty string or an empty list, so a bare intent yields
        // source type 0, which maps to itself and opens the tabbed view.
        channelId = intent?.getLongExtra("channel_id", 0) ?: 0
        logSourceType = intent?.getIntExtra("source_type", 0) ?: 0
        logCategorySourceType = intent?.getIntExtra(EXTRAS_LOG_CATEGORY_SOURCE_TYPE, 0) ?: 0
        category = intent?.getStringExtra("category") ?: ""
        title = intent?.getStringExtra("title") ?: ""
        bookTags = intent?.getStringArrayListExtra("bookTags") ?: arrayListOf()
        // Must precede restoreFragment and the adapter, which both branch on sourceType.
        initSourceType()
        toolbar?.title = title
        restoreFragment()
        // Tabs are linked before the adapter is set; TabLayout rebuilds its tabs when the adapter
        // is assigned, so the custom views below are applied only after that.
        tl_tab.setupWithViewPager(vp_container)
        tl_tab.setUnboundedRipple(true)
        // The adapter keeps the fragment references passed here, so restoreFragment must already
        // have filled them.
        vp_container.adapter =
            FeaturedPagerAdapter(supportFragmentManager, sourceType, fmUpdate, fmHot, fmChapter, fmFree)
        when (sourceType) {
            // Same six types as getCount's single-page case; one page needs no tabs and only a
            // small offscreen limit.
            1, 2, 4, 12, 13, 14 -> {
                vp_container.offscreenPageLimit = 1
                tl_tab.visibility = View.GONE
            }
            else -> {
                // With a limit of 3, every page of the tabbed view stays created once laid out.
                vp_container.offscreenPageLimit = 3
                tl_tab.visibility = View.VISIBLE
                // getTabAt returns null for positions the adapter does not provide, and ?.run then
                // skips that tab.
                tl_tab.getTabAt(0)?.run {
                    customView = View.inflate(
                        this@FeaturedMoreActivity,
                        R.layout.tab_item_more_featured,
                        null
                    ).apply {
                        findViewById<TextView>(R.id.title)!!.setText(R.string.latest_update)
                    }
                }
                tl_tab.getTabAt(1)?.run {
                    customView = View.inflate(
                        this@FeaturedMoreActivity,
                        R.layout.tab_item_more_featured,
                        null
                    ).apply {
                        findViewById<TextView>(R.id.title)!!.setText(R.string.hot_picks)
                    }
                }
                tl_tab.getTabAt(2)?.run {
                    customView = View.inflate(
                        this@FeaturedMoreActivity,
                        R.layout.tab_item_more_featured,
                        null
                    ).apply {
                        findViewById<TextView>(R.id.title)!!.setText(R.string.chapter_comic)
                    }
                }
                tl_tab.getTabAt(3)?.run {
                    customView = View.inflate(
                        this@FeaturedMoreActivity,
                        R.layout.tab_item_more_featured,
                        null
                    ).apply {
                        findViewById<TextView>(R.id.title)!!.setText(R.string.free)
                    }
                }
            }
        }
    }

    override fun setListener() {
        super.setListener()
        vp_container.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

        })
    }

    override fun initData() {
    }

    override fun back() {
        finish()
    }

    // Removes the page listeners added in setListener so none outlive the activity.
    override fun destroy() {
        vp_container.clearOnPageChangeListeners()
    }

    // Maps the incoming log source type to the list type shown by the fragments
    private fun initSourceType() {
        // For example, 21 maps to 2, a single-page type; 33 maps to 8, shown with tabs; 34 with a
        // category type of 5 gives list type 10 and a log type of 5.
        when (logSourceType) {
            21 -> sourceType = 2
            22 -> sourceType = 4
            33 -> sourceType = 8
            34, 63 -> {
                sourceType = 10
                logSourceType = logCategorySourceType
            }
            64 -> sourceType = 11
            89 -> sourceType = 15
            91 -> sourceType = 16
            29 -> sourceType = 1
            30 -> sourceType = 9
            31 -> sourceType = 3
            70 -> sourceType = 12
            71 -> sourceType = 13
            72 -> sourceType = 14
            else -> {
                // Unlisted codes become the list type unchanged, e.g. 7 stays 7.
                sourceType = logSourceType
            }
        }
    }

    // Reuses fragments restored by the pager, creating the missing ones
    private fun restoreFragment() {
        when (sourceType) {
            1, 2, 4, 12, 13, 14 -> {
                // A fragment found for this pager is reused only if it is a FeaturedMoreFragment;
                // anything else, including nothing, leads to a fresh instance.
                val tempF = CountFormatter.findPagerFragment(
                    vp_container,
                    0L,
                    supportFragmentManager
                )
                if (tempF is FeaturedMoreFragment) {
                    fmUpdate = tempF
                } else {
                    // Single-page lists pass 0 as the fourth argument; the tabbed branch passes 3,
                    // 1, 2 and 4 for its update, hot, chapter and free fragments.
                    fmUpdate = FeaturedMoreFragment.newInstance(
                        logSourceType,
                        channelId,
                        sourceType,
                        0,
                        category,
                        bookTags
                    )
                }
            }
            else -> {
                // Lookup keys 0, 2, 3 and 4 pair with fmUpdate, fmHot, fmChapter and fmFree
                // respectively.
                val tempF = CountFormatter.findPagerFragment(
                    vp_container,
                    0L,
                    supportFragmentManager
                )
                if (tempF is FeaturedMoreFragment) {
                    fmUpdate = tempF
                } else {
                    fmUpdate = FeaturedMoreFragment.newInstance(
                        logSourceType,
                        channelId,
                        sourceType,
                        3,
                        category,
                        bookTags
                    )
                }

                val tempF2 = CountFormatter.findPagerFragment(
                    vp_container,
                    2L,
                    supportFragmentManager
                )
                if (tempF2 is FeaturedMoreFragment) {
                    fmHot = tempF2
                } else {
                    fmHot = FeaturedMoreFragment.newInstance(
                        logSourceType,
                        channelId,
                        sourceType,
                        1,
                        category,
                        bookTags
                    )
                }

                val tempF3 = CountFormatter.findPagerFragment(
                    vp_container,
                    3L,
                    supportFragmentManager
                )
                if (tempF3 is FeaturedMoreFragment) {
                    fmChapter = tempF3
                } else {
                    fmChapter = FeaturedMoreFragment.newInstance(
                        logSourceType,
                        channelId,
                        sourceType,
                        2,
                        category,
                        bookTags
                    )
                }

                val tempF4 = CountFormatter.findPagerFragment(
                    vp_container,
                    4L,
                    supportFragmentManager
                )
                if (tempF4 is FeaturedMoreFragment) {
                    fmFree = tempF4
                } else {
                    fmFree = FeaturedMoreFragment.newInstance(
                        logSourceType,
                        channelId,
                        sourceType,
                        4,
                        category,
                        bookTags
                    )
                }
            }
        }
    }

    // Serves the fragments built by the activity: positions past 2 all map to fmFree, and a null
    // slot yields a new empty Fragment, so getItem never returns null. With
    // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, while neighbours
    // kept by the offscreen limit stay at most started.
    class FeaturedPagerAdapter(
        fm: FragmentManager,
        private val sourceType: Int,
        private val fmUpdate: Fragment?,
        private val fmHot: Fragment?,
        private val fmChapter: Fragment?,
        private val fmFree: Fragment?
    ) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            super.destroyItem(container, position, obj)
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> fmUpdate
                1 -> fmHot
                2 -> fmChapter
                else -> fmFree
            } ?: Fragment()
        }

        override fun getCount(): Int {
            // Must agree with the single-page set used in initCustom and restoreFragment, where
            // only fmUpdate exists.
            return when (sourceType) {
                1, 2, 4, 12, 13, 14 -> 1
                else -> 3
            }
        }

    }

    companion object {
        /**
         * Shared key, so start writes and initCustom reads the same extra.
         */
        const val EXTRAS_LOG_CATEGORY_SOURCE_TYPE = "log_category_source_type"

        /**
         * Callers pass the raw log code as sourceType, since the activity maps it itself; a null
         * bookTags is read back as an empty list.
         */
        fun start(
            context: Context, title: String, sourceType: Int, category: String,
            channelId: Long, logCategorySourceType: Int, bookTags: ArrayList<String>?
        ) {
            val intent = Intent(context, FeaturedMoreActivity::class.java)
            intent.putExtra("source_type", sourceType)
            intent.putExtra("category", category)
            intent.putExtra("title", title)
            intent.putExtra("channel_id", channelId)
            intent.putExtra(EXTRAS_LOG_CATEGORY_SOURCE_TYPE, logCategorySourceType)
            intent.putExtra("bookTags", bookTags)
            ActivityNavigator.navigateTo(
                context, intent, true
            )
        }
    }

}
