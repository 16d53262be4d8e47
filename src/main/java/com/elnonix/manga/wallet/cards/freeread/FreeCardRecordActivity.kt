package com.elnonix.manga.wallet.cards.freeread

import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.ActivityTabViewpagerWhiteBinding
import unnamed.AndroidViewUtils
import unnamed.ColorIds
import com.elnonix.manga.wallet.cards.freeread.FreeCardRecordAdapter
import unnamed.RecordListBinder
import unnamed.StringResourceIds
import com.google.android.material.tabs.TabLayoutMediator

class FreeCardRecordActivity : BaseActivity<ActivityTabViewpagerWhiteBinding>(ActivityTabViewpagerWhiteBinding::inflate) {
    companion object {
        const val INITIAL_TAB = 0
    }
    override fun supportToolBar(): Boolean = true
    override fun back() {
        finish()
    }

    override fun initData() {
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(StringResourceIds.records)
        binding.viewPager.setBackgroundResource(ColorIds.gray_f6f6)
        val titles = arrayListOf(
            StringResourceIds.used,
            StringResourceIds.expired
        )
        // There are two tabs (used, expired), so a limit of 2 keeps both pages alive while
        // switching.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = FreeCardRecordAdapter(this)
        // Any earlier mediator is detached first so the tabs are never bound to the pager twice if
        // this runs again.
        tabMediator?.detach()
        tabMediator = null
        tabMediator = TabLayoutMediator(
            binding.tabLayout, binding.viewPager,
            RecordListBinder(titles)
        ).also {
            it.attach()
        }
    }

    var tabMediator: TabLayoutMediator? = null

    /**
     * Detaching unbinds the tab layout from the pager when the screen is destroyed.
     */
    override fun destroy() {
        tabMediator?.detach()
        tabMediator = null
    }
}
