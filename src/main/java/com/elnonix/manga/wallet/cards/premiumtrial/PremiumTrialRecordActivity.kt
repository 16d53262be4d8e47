/*
 * Shows premium trial card records in two tabbed pages, the first for used cards and the second
 * for expired ones, each a PremiumTrialRecordFragment in a ViewPager2. initCustom builds the pager
 * adapter, gives each page its "isExpired" flag and then binds the tab strip to the pager through
 * a mediator. destroy detaches that mediator.
 */
package com.elnonix.manga.wallet.cards.premiumtrial

import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.ActivityTabViewpagerWhiteBinding
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator as TabPagerMediator
import unnamed.AndroidViewUtils
import unnamed.ColorIds as ColorR
import unnamed.StringResourceIds as StringR

class PremiumTrialRecordActivity : BaseActivity<ActivityTabViewpagerWhiteBinding>(
    ActivityTabViewpagerWhiteBinding::inflate
) {
    var tabMediator: TabPagerMediator? = null

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(StringR.records)
        binding.apply {
            vpContainer.setBackgroundResource(ColorR.gray_f6f6)
            // With only two pages, a limit of 2 keeps the other page built, so switching tabs does
            // not recreate it.
            vpContainer.offscreenPageLimit = 2
            vpContainer.adapter = object : FragmentStateAdapter(this@PremiumTrialRecordActivity) {
                override fun getItemCount(): Int = 2

                // The second tab lists the expired cards.
                override fun createFragment(position: Int): Fragment = PremiumTrialRecordFragment().apply {
                    arguments = Bundle().apply { putBoolean("isExpired", position == 1) }
                }
            }
            // Detaching any earlier mediator first means a repeated initCustom never leaves two
            // mediators bound to the same pager.
            tabMediator?.detach()
            tabMediator = null
            // Indexed by pager position, so its order and size must match getItemCount and the
            // isExpired rule: 0 is used and 1 is expired.
            val titles = arrayListOf(StringR.used, StringR.expired)
            tabMediator = TabPagerMediator(tabTitle, vpContainer) { tab, position ->
                tab.setText(titles[position])
            }
            tabMediator?.attach()
        }
    }

    override fun initData() {
    }

    override fun back() {
        finish()
    }

    override fun destroy() {
        // Detaching unbinds the tab strip from the pager when the activity is torn down.
        tabMediator?.detach()
        tabMediator = null
    }

    companion object {
        const val defaultTabIndex = 0
    }
}
