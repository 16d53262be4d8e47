/*
 * Shows a tab layout over a ViewPager2 with a comics page and a novel page. initData logs a page
 * event, sets the pager adapter, then attaches a TabLayoutMediator that labels each tab from the
 * same title array; destroy detaches that mediator.
 */
package com.elnonix.manga.wallet.purchasedbooks

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.ActivityTabViewpagerWhiteBinding
import com.google.android.material.tabs.TabLayoutMediator
import unnamed.AndroidViewUtils

/** The works bought with coins: a comics tab and a novels tab (api/new/wallet/purchased/works). */
class PurchasedWorksActivity :
    BaseActivity<ActivityTabViewpagerWhiteBinding>(ActivityTabViewpagerWhiteBinding::inflate) {

    companion object {
        fun startActivity(context: Context) {
            // The intent carries no extras or flags.
            Intent(context, PurchasedWorksActivity::class.java).apply {
                context.startActivity(this)
            }
        }
    }

    private var mediator: TabLayoutMediator? = null

    override fun back() {
        finish()
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(R.string.ph_name_purchased_works)
    }

    override fun initData() {
        onPageLog()
        // Both the page count and the tab labels come from this array, so its order must match the
        // positions handled in createFragment.
        val tabs = arrayOf(getString(R.string.comics), getString(R.string.novel))
        binding.vpContainer.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabs.size

            // Any position other than 0 gets the novel fragment.
            override fun createFragment(position: Int): Fragment =
                if (position == 0) PurchasedComicsFragment() else PurchasedNovelFragment()
        }
        // The mediator is stored so destroy can detach it later.
        mediator = TabLayoutMediator(binding.tabTitle, binding.vpContainer) { tab, position ->
            tab.text = tabs[position]
        }.apply { attach() }
    }

    private fun onPageLog() {
        SideWalkLog.logEvent(EventLog(2, "2.32", preMdl, preMdlID))
    }

    override fun destroy() {
        // Detaching and then clearing the field unlinks the tab layout from the pager.
        mediator?.detach()
        mediator = null
    }

    override fun supportToolBar(): Boolean = true
}
