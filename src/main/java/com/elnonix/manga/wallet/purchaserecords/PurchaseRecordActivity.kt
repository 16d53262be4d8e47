/*
 * Shows purchase records as tabs in a ViewPager2, with one PurchaseRecordFragment per tab. The tab
 * set is built only when the shared UserViewModel's coinInfo emits a non-null value: recharge == 1
 * gives four tabs, and any other value gives two. Each emission installs a new pager adapter and
 * attaches a new TabLayoutMediator, then returns to the first tab. destroy detaches the mediator
 * stored last.
 */
package com.elnonix.manga.wallet.purchaserecords

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.R
import com.elnonix.manga.libbase.viewmodel.UserViewModel

import com.elnonix.manga.libbase.databinding.ActivityTabViewpagerWhiteBinding
import unnamed.AndroidViewUtils
import unnamed.AppContext
import androidx.lifecycle.Observer
import unnamed.StringResourceIds
import com.google.android.material.tabs.TabLayoutMediator

class PurchaseRecordActivity :
    BaseActivity<ActivityTabViewpagerWhiteBinding>(ActivityTabViewpagerWhiteBinding::inflate) {

    /**
     * Holds the most recently attached mediator so destroy can detach it.
     */
    private var subscription: TabLayoutMediator? = null

    override fun back() {
        finish()
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(StringResourceIds.top_up_records)
        // With at most four tabs, every page stays within this limit of the current one, so tab
        // fragments are kept rather than recreated when switching.
        binding.vpContainer.offscreenPageLimit = 4
    }

    override fun initData() {
        SideWalkLog.logEvent(EventLog(2, "2.31", preMdl, preMdlID))
        // The UserViewModel comes from AppContext.viewModelStore, not this activity, so it is the
        // same instance PurchaseRecordFragment observes for loggedIn.
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        )[UserViewModel::class.java].coinInfo.observe(
            this,
            Observer {
                // A null coinInfo leaves the pager without an adapter and the tab row unbuilt.
                it?.apply {
                    // Example: recharge == 1 gives free, pay, recharge and reward tabs; recharge 0
                    // gives only free and pay.
                    val tabData = if (recharge == 1) {
                        arrayOf(
                            getString(R.string.record_free),
                            getString(R.string.record_pay),
                            getString(R.string.purchase_records_recharge),
                            getString(R.string.top_up_reward)
                        )
                    } else {
                        arrayOf(
                            getString(R.string.record_free),
                            getString(R.string.record_pay)
                        )
                    }
                    binding.vpContainer.adapter = object : FragmentStateAdapter(this@PurchaseRecordActivity) {
                        override fun getItemCount(): Int = tabData.size

                        override fun createFragment(position: Int): Fragment =
                            PurchaseRecordFragment().apply {
                                // Tab positions become record types starting at 1; for example,
                                // the third tab (position 2) passes type 3, which the fragment
                                // sends to loadData.
                                arguments = Bundle().apply { putInt("type", position + 1) }
                            }
                    }
                    subscription =
                        TabLayoutMediator(binding.tabTitle, binding.vpContainer) { tab, position ->
                            tab.text = tabData[position]
                        }.apply { attach() }
                    // Every emission jumps back to the first tab, even if the user had moved to
                    // another one.
                    binding.vpContainer.currentItem = DEFAULT_TAB
                }
            })
    }

    override fun destroy() {
        // Detaching unlinks the tab row from the pager; clearing the field prevents a second
        // detach.
        subscription?.detach()
        subscription = null
    }

    override fun supportToolBar(): Boolean = true

    companion object {
        const val DEFAULT_TAB = 0
    }
}
