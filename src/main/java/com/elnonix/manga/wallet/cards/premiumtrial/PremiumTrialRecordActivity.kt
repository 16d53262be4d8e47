package com.elnonix.manga.wallet.cards.premiumtrial

import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.ActivityTabViewpagerWhiteBinding
import unnamed.AndroidViewUtils
import unnamed.ColorR
import unnamed.RecordListBinder
import unnamed.RecordPagerAdapter
import unnamed.StringR
import unnamed.TabPagerMediator

class PremiumTrialRecordActivity : BaseActivity<ActivityTabViewpagerWhiteBinding>(
    ActivityTabViewpagerWhiteBinding::inflate
) {
    var tabMediator: TabPagerMediator? = null

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        AndroidViewUtils.setupStatusBar(this, true)
        toolbar?.setTitle(StringR.records)
        binding.apply {
            viewPager.setBackgroundResource(ColorR.gray_f6f6)
            // Two tabs are bound below, and this limit keeps the other tab's page alive, so
            // switching does not rebuild it.
            viewPager.offscreenPageLimit = 2
            viewPager.adapter = RecordPagerAdapter(this@PremiumTrialRecordActivity, 1)
            // Detaching the previous mediator first keeps a second run from leaving two mediators
            // bound to one tab layout and pager.
            tabMediator?.detach()
            tabMediator = null
            tabMediator = TabPagerMediator(
                tabLayout,
                viewPager,
                RecordListBinder(
                    arrayListOf(
                        StringR.used,
                        StringR.expired
                    ),
                    2
                )
            )
            tabMediator?.attach()
        }
    }

    override fun initData() {
    }

    override fun back() {
        finish()
    }

    /**
     * Unbinds the tabs from the pager and drops the reference along with the view.
     */
    override fun destroy() {
        tabMediator?.detach()
        tabMediator = null
    }

    companion object {
        const val defaultTabIndex = 0
    }
}
