/*
 * Shows the user's cards in a pager with one page per card type, opened through openCardsWithType
 * with the "tab" and "sourceType" extras. initCustom hands sourceType to CardPagerAdapter. For any
 * sourceType but 1, it also attaches a TabLayoutMediator and jumps to the requested tab. destroy
 * detaches that mediator, and onNewIntent moves the pager when the screen is launched again.
 */
package com.elnonix.manga.wallet.cards

import android.app.Activity
import unnamed.startActivityWithAnim
import android.content.Intent
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.ActivityTabViewpagerWhiteBinding
import unnamed.AndroidViewUtils
import unnamed.CardPagerAdapter
import unnamed.ColorIds
import unnamed.StringResourceIds
import unnamed.TabSelectionHandler

class CardsPackageActivity : BaseActivity<ActivityTabViewpagerWhiteBinding>(ActivityTabViewpagerWhiteBinding::inflate) {
    companion object {
        const val DEFAULT_TAB = 0

        /** Opens the cards package at card [type]'s tab; [preMdlType] is the screen's source type. */
        fun openCardsWithType(activity: Activity, type: Int, preMdlType: Int, preMdl: String = "", preMdlId: String = "") =
            activity.startActivityWithAnim(
                Intent(activity, CardsPackageActivity::class.java).putExtra("tab", type).putExtra("sourceType", preMdlType),
                preMdl = preMdl, preMdlID = preMdlId
            )
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    private var tabLayoutMediator: TabLayoutMediator? = null
    private val tabList = arrayListOf<Int>()
    private val pagerAdapter = CardPagerAdapter(this)

    @Suppress("DEPRECATION")
    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(StringResourceIds.cards)
        val sourceType = intent.getIntExtra("sourceType", 0)
        binding.vpContainer.setBackgroundResource(ColorIds.gray_f6f6)
        binding.vpContainer.offscreenPageLimit = 4
        binding.vpContainer.adapter = pagerAdapter.apply {
            cardType = sourceType
        }
        // Any earlier mediator and tab list are dropped first, so running initCustom again never
        // leaves two mediators driving the same TabLayout.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        tabList.clear()
        // A sourceType of 1 hides the tabs, creates no mediator and skips setCurrentItem, so the
        // "tab" extra is ignored and the pager stays on its first page.
        binding.tabTitle.visibility = if (sourceType == 1) {
            View.GONE
        } else {
            binding.tabTitle.tabMode = TabLayout.MODE_SCROLLABLE
            // Titles follow the page position: 0 is pass card, 1 premium trial, 2 free to read and
            // 3 resupply.
            tabLayoutMediator = TabLayoutMediator(binding.tabTitle, binding.vpContainer) { tab, position ->
                tab.setText(arrayListOf(StringResourceIds.pass_card, StringResourceIds.premium_trial, StringResourceIds.free_to_read_card, StringResourceIds.resupply_card)[position])
            }.apply {
                attach()
            }
            // The page is set after attach so the selected tab and the page stay in step; a
            // missing extra opens DEFAULT_TAB.
            binding.vpContainer.setCurrentItem(intent.getIntExtra("tab", DEFAULT_TAB))
            View.VISIBLE
        }
    }

    override fun initData() {
        SideWalkLog.logEvent(EventLog(2, "2.33", preMdl, preMdlID))
    }

    override fun setListener() {
        super.setListener()
        binding.tabTitle.addOnTabSelectedListener(TabSelectionHandler(this, 0))
    }

    override fun back() {
        finish()
    }

    override fun destroy() {
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
    }

    /**
     * Only the "tab" extra of the new intent is read. getIntent still returns the first intent, so
     * sourceType and tab visibility stay as they were.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        binding.vpContainer.setCurrentItem(intent.getIntExtra("tab", DEFAULT_TAB))
    }
}
