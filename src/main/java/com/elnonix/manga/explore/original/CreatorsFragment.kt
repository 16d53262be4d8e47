/*
 * Shows a tab strip over a pager built by DiscoverFragment.TabPagerAdapter, whose first page is a
 * ForyouFragment labelled "Popular" for the channel id in AppSettings. init builds the pager and
 * attaches the mediator. setListener makes every tab selection call onVisibleLoad, which finds the
 * current page by its fragment tag and calls its safeAfterInit, so a page loads as it is shown.
 * destroy detaches the mediator and removes those listeners.
 */
package com.elnonix.manga.explore.original

import android.view.View
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.explore.DiscoverFragment
import com.elnonix.manga.explore.featured.ModelPageTab
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.databinding.FragmentCreatorBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import unnamed.AppSettings

/**
 * The original works: "Popular" (the originals channel, ForyouFragment) and, after it, the
 * channel's own tabs, each a ChannelFragment under the originals page.
 */
class CreatorsFragment : BaseFragment<FragmentCreatorBinding>(
    FragmentCreatorBinding::inflate
) {
    private var tabLayoutMediator: TabLayoutMediator? = null
    @JvmField
    var pagerAdapter: DiscoverFragment.TabPagerAdapter? = null

    /**
     * Uses page 0 when the binding is gone; it does nothing if that page has not been created or
     * is not a BaseFragment.
     */
    override fun onVisibleLoad() {
        // FragmentStateAdapter tags its pages with "f" + item id
        (childFragmentManager.findFragmentByTag("f${pagerAdapter?.getItemId(binding?.vpContainer?.currentItem ?: 0)}") as? BaseFragment<*>)?.safeAfterInit()
    }

    override fun afterInit() {
        SideWalkLog.logEvent(EventLog(2, "2.76"))
    }

    override fun destroy() {
        tabLayoutMediator?.detach()
        binding?.tlTitle?.clearOnTabSelectedListeners()
    }

    override fun init() {
        context ?: return
        binding?.run {
            val tabLayout = tlTitle
            val viewPager = vpContainer
            tabLayout.visibility = View.GONE

            // "Popular" (page id 0, the originals channel itself), then the channel's tabs.
            pagerAdapter = DiscoverFragment.TabPagerAdapter(this@CreatorsFragment, R.string.popular, AppSettings.foryouChannelId) { ForyouFragment() }
            viewPager.adapter = pagerAdapter
            // Keeps up to three pages on each side of the current one alive.
            viewPager.offscreenPageLimit = 3
            tabLayoutMediator =
                TabLayoutMediator(tabLayout, viewPager) { tab, pos ->
                    tab.text = pagerAdapter?.tabs?.getOrNull(pos)?.tabName
                }.also {
                    it.attach()
                }
        }
    }

    override fun setListener() {
        binding?.run {
            tlTitle.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) = onVisibleLoad()
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
    }
}
