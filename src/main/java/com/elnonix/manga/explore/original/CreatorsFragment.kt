package com.elnonix.manga.explore.original

import android.view.View
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.databinding.FragmentCreatorBinding
import com.google.android.material.tabs.TabLayoutMediator
import unnamed.TabPagerAdapter
import unnamed.TabSelectionHandler

class CreatorsFragment : BaseFragment<FragmentCreatorBinding>(
    FragmentCreatorBinding::inflate
) {
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var pagerAdapter: TabPagerAdapter? = null

    /**
     * Forwards visibility to the current page so it can run its deferred load.
     */
    override fun onVisibleLoad() {
        // FragmentStateAdapter tags its pages with "f" + item id
        (childFragmentManager.findFragmentByTag("f${pagerAdapter?.getItemId(binding?.viewPager?.currentItem ?: 0)}") as? BaseFragment<*>)?.safeAfterInit()
    }

    override fun afterInit() {
        SideWalkLog.logEvent(EventLog(2, "2.76"))
    }

    override fun destroy() {
        tabLayoutMediator?.detach()
        binding?.tabLayout?.clearOnTabSelectedListeners()
    }

    override fun init() {
        context ?: return
        binding?.run {
            val tabLayout = tabLayout
            val viewPager = viewPager
            // Hidden until tabs are supplied.
            tabLayout.visibility = View.GONE

            pagerAdapter = TabPagerAdapter(this@CreatorsFragment)
            viewPager.adapter = pagerAdapter
            viewPager.offscreenPageLimit = 3
            tabLayoutMediator =
                TabLayoutMediator(tabLayout, viewPager) { tab, pos ->
                    tab.text = pagerAdapter?.tabList?.getOrNull(pos)?.tabName
                }.also {
                    it.attach()
                }
        }
    }

    override fun setListener() {
        binding?.run {
            tabLayout.addOnTabSelectedListener(TabSelectionHandler { _, selected ->
                if (selected) {
                    // Runs again on every tab selection, so a newly selected page loads even if
                    // the fragment itself was already visible.
                    onVisibleLoad()
                }
            })
        }
    }

}
