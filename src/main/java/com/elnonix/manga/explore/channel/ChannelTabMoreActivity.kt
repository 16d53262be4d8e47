/*
 * Hosts a pager of channel tabs: initCustom copies the launch intent's extras into the fields and
 * sets the toolbar title. It then puts a ChannelTabPagerAdapter on the ViewPager, links the pager
 * to the tab strip through a TabLayoutMediator, and hides that strip. initData logs page event
 * 2.45 with preMdl and preMdlID, and destroy releases the mediator.
 */
package com.elnonix.manga.explore.channel

import android.view.View
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewTabScollableWhiteBinding
import unnamed.AndroidViewUtils
import unnamed.ChannelTabPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator

class ChannelTabMoreActivity : BaseActivity<ActivityPtrRecyclerviewTabScollableWhiteBinding>(
    ActivityPtrRecyclerviewTabScollableWhiteBinding::inflate
) {

    /**
     * Both are created in initCustom; the mediator is set back to null in destroy.
     */
    private var pagerAdapter: ChannelTabPagerAdapter? = null
    private var tabMediator: TabLayoutMediator? = null

    @JvmField
    var title: String = ""
    @JvmField
    var plateId = DEFAULT_INT
    @JvmField
    var tabChannel: String = "comic"
    private var turnTitle = ""
    @JvmField
    var parentPageId: Long = 0

    override fun supportToolBar(): Boolean = true

    override fun back() {
        finish()
    }

    override fun destroy() {
        // Detaching stops the mediator from keeping the tab strip in step with the pager and its
        // adapter.
        tabMediator?.detach()
        tabMediator = null
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        title = intent.getStringExtra("title") ?: ""
        plateId = intent.getIntExtra("plateId", DEFAULT_INT)
        intent.getIntExtra("source_type", DEFAULT_INT)
        tabChannel = intent.getStringExtra("tabChannel") ?: "comic"
        turnTitle = intent.getStringExtra("turnTitle") ?: ""
        parentPageId = intent.getLongExtra("parentPageId", 0)
        toolbar?.title = title

        pagerAdapter = ChannelTabPagerAdapter(
                this,
                this,
                lifecycle,
                preMdl,
                preMdlID
        )
        binding.vpContainer.adapter = pagerAdapter
        tabMediator = TabLayoutMediator(binding.tabGroup, binding.vpContainer) { tab, position ->
            tab.text = getString(R.string.ready)
        }
        // Keeps up to three pages on each side of the current one alive.
        binding.vpContainer.offscreenPageLimit = 3
        tabMediator?.attach()
        // The mediator still builds the tabs, but they are never shown.
        binding.tabGroup.visibility = View.GONE
    }

    override fun initData() {
        // The page event of the first commit's addItems (its p352, the parent page's time, needs a
        // page table that exists nowhere).
        SideWalkLog.logEvent(EventLog(2, "2.45", preMdl, preMdlID))
    }

    companion object {
        /**
         * Fallback for int extras that are missing.
         */
        const val DEFAULT_INT = 0
    }
}
