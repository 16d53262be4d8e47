package com.elnonix.manga.wallet.cards

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.libbase.databinding.ActivityTabViewpagerWhiteBinding
import unnamed.AndroidViewUtils
import unnamed.CardPagerAdapter
import unnamed.CardsPackageCallback
import unnamed.ColorIds
import unnamed.DispatchingCallback
import unnamed.FunctionAdapter
import unnamed.GlobalViewModels
import unnamed.StringResourceIds
import unnamed.TabPagerMediator
import unnamed.TabSelectionHandler

class CardsPackageActivity : BaseActivity<ActivityTabViewpagerWhiteBinding>(ActivityTabViewpagerWhiteBinding::inflate) {
    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    private var tabLayoutMediator: TabPagerMediator? = null
        private set
    private val tabList = arrayListOf<Int>()

    @Suppress("DEPRECATION")
    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(StringResourceIds.cards)
        // Defaults to 0 when the extra is absent; only 1 hides the tabs.
        val sourceType = intent.getIntExtra("sourceType", 0)
        binding.viewPager.setBackgroundResource(ColorIds.gray_f6f6)
        // A limit of 4 keeps all four tab pages alive, matching the four titles below.
        binding.viewPager.offscreenPageLimit = 4
        binding.viewPager.adapter = CardPagerAdapter(this).apply {
            cardType = sourceType
        }
        // Any earlier mediator is detached first, so a rerun never leaves two bound to the same
        // tab layout and pager.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        tabList.clear()
        // The else branch sets up the tabs as a side effect, then yields VISIBLE.
        binding.tabLayout.visibility = if (sourceType == 1) {
            View.GONE
        } else {
            binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            tabLayoutMediator = TabPagerMediator(
                binding.tabLayout, binding.viewPager,
                DispatchingCallback(
                    0, this,
                    arrayListOf(
                        StringResourceIds.pass_card,
                        StringResourceIds.premium_trial,
                        StringResourceIds.free_to_read_card,
                        StringResourceIds.resupply_card
                    )
                )
            ).apply {
                attach()
            }
            // Applied only when tabs are shown; the "tab" extra falls back to DEFAULT_TAB (0).
            binding.viewPager.setCurrentItem(intent.getIntExtra("tab", DEFAULT_TAB))
            View.VISIBLE
        }
    }

    override fun initData() {
        SideWalkLog.logEvent(EventLog(2, "2.33", preMdl, preMdlID))

        // This is the same shared WalletViewModel that WalletActivity observes.
        ViewModelProvider(
            GlobalViewModels.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
        )[WalletViewModel::class.java].walletBalanceUpdated.observe(
            this,
            FunctionAdapter(CardsPackageCallback(this, 0),4)
        )
        ViewModelProvider(
            GlobalViewModels.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
        )[WalletViewModel::class.java].walletCount.observe(
            this,
            FunctionAdapter(CardsPackageCallback(this, 1),4)
        )
    }

    override fun setListener() {
        super.setListener()
        binding.tabLayout.a(TabSelectionHandler(this, 0))
    }

    override fun back() {
        finish()
    }

    /**
     * Mirrors the detach in initCustom, so the mediator does not outlive the activity.
     */
    override fun destroy() {
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
    }

    /**
     * Only the tab is reread from the new intent; sourceType and the tab setup keep their values
     * from creation.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        binding.viewPager.setCurrentItem(intent.getIntExtra("tab", DEFAULT_TAB))
    }
}
