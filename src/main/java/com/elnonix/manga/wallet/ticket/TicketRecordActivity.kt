/*
 * Sets up the ticket records screen as a pager with two TicketRecordFragment pages and matching
 * tabs. initCustom builds the pager adapter and attaches a TabLayoutMediator that names each tab
 * from the same titles list. destroy detaches the mediator again.
 */
package com.elnonix.manga.wallet.ticket

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.ActivityTabViewpagerWhiteBinding
import unnamed.setLightStatusBarIfDark

/**
 * The ticket usage records in two tabs: the used tickets and the expired ones
 * (TicketRecordFragment with "isExpired").
 */
class TicketRecordActivity : BaseActivity<ActivityTabViewpagerWhiteBinding>(ActivityTabViewpagerWhiteBinding::inflate) {
    /**
     * Kept so it can be detached when the pager is rebuilt and in destroy.
     */
    private var mediator: TabLayoutMediator? = null

    override fun back() {
        finish()
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        setLightStatusBarIfDark(true)
        toolbar?.setTitle(R.string.records)
        binding.vpContainer.setBackgroundResource(R.color.gray_f6f6)
        // With two pages, a limit of 2 keeps both fragments alive while switching tabs.
        binding.vpContainer.offscreenPageLimit = 2
        // The page count 2 must match the two tab titles.
        val titles = arrayListOf(R.string.used, R.string.expired)
        binding.vpContainer.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = titles.size

            // The second page lists the expired tickets.
            override fun createFragment(position: Int): Fragment = TicketRecordFragment().apply {
                // The flag travels in the fragment's arguments Bundle, so it is restored when the
                // fragment is recreated.
                arguments = Bundle().apply { putBoolean("isExpired", position == 1) }
            }
        }
        // Detaching any earlier mediator lets initCustom run again without two mediators bound to
        // one TabLayout.
        mediator?.detach()
        mediator = null
        mediator = TabLayoutMediator(binding.tabTitle, binding.vpContainer) { tab, position ->
            tab.setText(titles[position])
        }
        // attach comes after the pager adapter is set, which TabLayoutMediator requires.
        mediator?.attach()
    }

    override fun destroy() {
        mediator?.detach()
        mediator = null
    }

    override fun initData() {
    }

    companion object {
        const val defaultTab = 0
    }

}
