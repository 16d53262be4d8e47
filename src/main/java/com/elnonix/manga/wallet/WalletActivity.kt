/*
 * Shows the wallet screen and routes every tap and every data change through WalletActionHandler,
 * each caller passing its own integer index. initData wires four observers on the shared
 * WalletViewModel and UserViewModel, setListener wires the clickable areas, and a successful
 * result for request code 1 reloads the wallet data. Both view models come from AppContext.store,
 * so repeated ViewModelProvider lookups return the same instances.
 */
package com.elnonix.manga.wallet

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.databinding.ActivityWalletBinding
import unnamed.AndroidViewUtils
import unnamed.AppContext
import unnamed.ObserverWrapper
import unnamed.StringResourceIds
import unnamed.WalletActionHandler
import unnamed.setOnSingleClickListener
import unnamed.UiUtils
import com.elnonix.manga.wallet.read_goods.ReadGoodsActivity

class WalletActivity : BaseActivity<ActivityWalletBinding>(ActivityWalletBinding::inflate) {
    companion object{
        const val DEFAULT_INDEX = 0
    }
    /**
     * Taken from the app-wide AppContext store rather than this activity, so the instance
     * outlives the activity and is the same one CardsPackageActivity observes.
     */
    @JvmField
    val walletViewModel = ViewModelProvider(
        AppContext.store,
        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
    )[WalletViewModel::class.java]

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(getString(StringResourceIds.my_wallet))
    }

    override fun initData() {
        with(walletViewModel){
            // data gets two observers. This one goes through ObserverWrapper with handler index 1.
            // The next one hands handler index 2 a plain count, which falls back to 0 when the
            // value, its data or supplyCard is null.
            data.observe(this@WalletActivity, ObserverWrapper(WalletActionHandler(this@WalletActivity,1), 29))
            // The scratch count is the wallet's resupply (scratch) cards.
            data.observe(this@WalletActivity) { WalletActionHandler(this@WalletActivity,2).invoke(it?.data?.supplyCard ?: 0) }
        }
        // Each lookup builds a fresh provider, but with the same store and class it returns the
        // one cached UserViewModel. Changes to loggedIn and offset reach handler indices 3 and 4
        // and stop when this activity is destroyed.
        ViewModelProvider(
            AppContext.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java].loggedIn.observe(
            this,
            ObserverWrapper(WalletActionHandler(this, 3), 29)
        )
        ViewModelProvider(
            AppContext.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java].offset.observe(
            this,
            ObserverWrapper(WalletActionHandler(this, 4), 29)
        )

    }

    override fun setListener() {
        super.setListener()
        // Clicks use index 0 and indices 5 to 13, apart from the observer indices 1 to 4, so no
        // click shares an index with an observer.
        binding.clGems.setOnSingleClickListener(WalletActionHandler(this,0))
        binding.rlStore.setOnSingleClickListener(WalletActionHandler(this,5))
        binding.rlPurchase.setOnSingleClickListener(WalletActionHandler(this,6))
        binding.clTicket.setOnSingleClickListener(WalletActionHandler(this,7))
        binding.clCardPackage.setOnSingleClickListener(WalletActionHandler(this,8))
        binding.tvPurchaseRecord.setOnSingleClickListener(WalletActionHandler(this,9))
        // The purchased works get the module and id that the wallet was opened from.
        binding.tvPurchaseWorks.setOnSingleClickListener {
            UiUtils.startActivityWithDefaults(this, WalletRoutes.intent(this, WalletRoutes.PURCHASED_WORKS), preMdl, preMdlID, 2)
        }
        // The reading goods open with the module and id that the wallet was opened from.
        binding.clReadGoods.setOnSingleClickListener {
            UiUtils.startActivityWithDefaults(this, Intent(this, ReadGoodsActivity::class.java), preMdl, preMdlID, 2)
        }
        binding.tvFreeCodeRecord.setOnSingleClickListener(WalletActionHandler(this,10))
        binding.tvWithdraw.setOnSingleClickListener(WalletActionHandler(this,11))
        binding.clCoins.setOnSingleClickListener(WalletActionHandler(this,12))
        binding.tvCoinsExchange.setOnSingleClickListener(WalletActionHandler(this,13))
    }
    /**
     * There is nothing to release here, because every observer in initData is bound to this
     * activity's lifecycle and is removed when the activity is destroyed.
     */
    override fun destroy() {
    }

    override fun back() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 1 reloads the wallet; any other code or a
        // cancelled result leaves the current data in place.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            walletViewModel.loadData()
        }
    }
}
