/*
 * Shows the user's orders as four tabs over a ViewPager2, opening on the tab named in the
 * launching intent. openOrder builds that intent and hands it to ActivityNavigator. initCustom
 * then sets the toolbar title, attaches the pager adapter, labels the tabs through
 * TabLayoutMediator and selects the requested page. initData logs a view event with the previous
 * module values.
 */
package com.dalvano.api.mall.order

import android.content.Context
import android.content.Intent
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.ActivityTabViewpagerWhiteBinding
import unnamed.ActivityNavigator
import unnamed.AndroidViewUtils
import com.dalvano.api.mall.R
import com.google.android.material.tabs.TabLayoutMediator
import unnamed.TabPagerAdapter2

class OrderActivity : BaseActivity<ActivityTabViewpagerWhiteBinding>(ActivityTabViewpagerWhiteBinding::inflate) {

    companion object {
        /**
         * Used when the intent carries no tab extra.
         */
        const val defaultTab = 0

        /** The order history on [tab] (0 all, 1 coins, 2 top-up, 3 points). */
        @JvmStatic
        fun openOrder(context: Context, mdl: String, et: String, tab: Int) {
            // initCustom reads the tab extra back under this same key.
            val intent = Intent(context, OrderActivity::class.java).putExtra("tab", tab)
            ActivityNavigator.startActivity(context, intent, true, mdl, et)
        }
    }

    private var pagerAdapter: TabPagerAdapter2? = null

    override fun back() {
        finish()
    }

    override fun supportToolBar(): Boolean = true

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(getString(R.string.my_order))
        pagerAdapter = TabPagerAdapter2(this)
        binding.vpContainer.adapter = pagerAdapter
        // With four pages, a limit of 3 on each side keeps every page alive once it has been
        // created.
        binding.vpContainer.offscreenPageLimit = 3
        val tabLayoutMediator = TabLayoutMediator(
            binding.tabTitle, binding.vpContainer
        ) { tab, position ->
            when (position) {
                0 -> {
                    tab.setText(R.string.subscribe_all)
                }
                1 -> {
                    tab.setText(R.string.subscribe_coin)
                }
                2 -> {
                    tab.setText(R.string.subscribe_sub)
                }
                3 -> {
                    tab.setText(R.string.points_menu)
                }
            }
        }
        // The mediator is attached before the page is selected, so the tab row follows the
        // selection.
        tabLayoutMediator.attach()
        val tab = intent.getIntExtra("tab", defaultTab)
        binding.vpContainer.setCurrentItem(tab)
    }

    override fun initData() {
        SideWalkLog.logEvent(EventLog(2, "2.27", preMdl, preMdlID))
    }

    override fun destroy() {

    }
}
