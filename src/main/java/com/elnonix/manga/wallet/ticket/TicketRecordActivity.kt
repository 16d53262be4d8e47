package com.elnonix.manga.wallet.ticket

import com.google.android.material.tabs.TabLayoutMediator
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.ActivityTabViewpagerWhiteBinding
import unnamed.ColorIds
import unnamed.RecordListBinder
import unnamed.RecordPagerAdapter
import unnamed.StringIds
import unnamed.Views

class TicketRecordActivity : BaseActivity<ActivityTabViewpagerWhiteBinding>(ActivityTabViewpagerWhiteBinding::inflate) {
    private var mediator: TabLayoutMediator? = null

    override fun back() {
        finish()
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        Views.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(StringIds.records)
        binding.viewPager.setBackgroundResource(ColorIds.gray_f6f6)
        // Both of the two pages stay alive, so switching tabs does not recreate them.
        binding.viewPager.offscreenPageLimit = 2
        // The page count 2 must match the two tab titles given to RecordListBinder.
        binding.viewPager.adapter = RecordPagerAdapter(this, 2)
        // Detaching first stops a repeated initCustom from leaving two mediators attached to the
        // same tabs and pager.
        mediator?.detach()
        mediator = null
        mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager, RecordListBinder(arrayListOf(StringIds.used, StringIds.expired), 4))
        mediator?.attach()
    }

    override fun destroy() {
        // Detaching here drops the mediator's hold on the tab layout and pager.
        mediator?.detach()
        mediator = null
    }

    override fun initData() {
    }

    companion object {
        const val defaultTab = 0
    }

}
