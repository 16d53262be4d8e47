/*
 * Shows the user's gems and coins balances and links to records, recharge and gift coins. The
 * values stored in Balance are shown at once. Then a wallet request is sent, and its
 * WalletInfoCallback writes the fetched totals into AppSettings. After that, the labels change
 * only through the CoinsChangedEvent and GemsChangedEvent subscribers, which are registered in
 * initCustom and unregistered in destroy.
 */
package com.elnonix.manga.activities.pay

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.activities.setting.LoginActivity
import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import ma.ApiRequest
import unnamed.AppSettings
import app.shared.core.lib.prefs.Balance
import app.shared.core.lib.event.CoinsChangedEvent
import com.elnonix.manga.util.EventBusHelper
import app.shared.core.lib.event.GemsChangedEvent
import app.shared.core.base.util.CountFormatter
import com.elnonix.manga.libbase.util.StatusBarUtil
import kotlinx.android.synthetic.main.activity_wallet.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WalletActivity : BaseActivity() {

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun layoutId(): Int {
        return R.layout.activity_wallet
    }

    override fun back() {
        finish()
    }

    override fun destroy() {
        EventBusHelper.unregister(this)
    }

    override fun initCustom() {
        StatusBarUtil.initStatusBar(this)

        toolbar?.title = getString(R.string.my_wallet)
        tv_discount.visibility = View.VISIBLE
        updateGems(Balance.gems)
        updateCoins(Balance.coins)
        // Registration comes after the first fill, so events that arrive later overwrite the
        // stored values.
        EventBusHelper.register(this)
    }

    override fun initData() {
        loadData()
    }

    private fun loadData() {
        val request = ApiRequest("api/new/user/wallet")
        request.setHttpTag(httpTag)
        request.callback = WalletInfoCallback()
        // The response updates AppSettings rather than the labels, so the screen changes only when
        // a change event is posted.
        request.send()
    }

    override fun setListener() {
        super.setListener()
        rl_records.setOnClickListener(ClickListenerWrapper<RelativeLayout> {
            ActivityNavigator.startActivity(this@WalletActivity,
                Intent(this@WalletActivity, GemsActivity::class.java), true)
        })
        rl_purchase.setOnClickListener(ClickListenerWrapper<RelativeLayout> {
            // a blank user id sends the user to log in before recharging
            if (AppSettings.userId.isBlank()) {
                ActivityNavigator.startActivity(this@WalletActivity,
                    Intent(this@WalletActivity, LoginActivity::class.java).putExtra(
                        "source_type",
                        1
                    ), true)
            } else {
                ActivityNavigator.startActivity(this@WalletActivity, RechargeActivity.createIntent(
                    this@WalletActivity,
                    4
                ), true)
            }
        })
        cl_coins.setOnClickListener(ClickListenerWrapper<ConstraintLayout> {
            ActivityNavigator.startActivity(this@WalletActivity,
                Intent(this@WalletActivity, GiftCoinActivity::class.java), true)
        })
    }

    private fun updateGems(number: Float) {
        // Gems and coins use the same formatter with a different flag: false here and true for
        // coins.
        tv_gems_num.text = CountFormatter.format(number, false)
    }

    private fun updateCoins(number: Float) {
        tv_coins_num.text = CountFormatter.format(number, true)
    }

    /**
     * Events are delivered on the main thread, so the label can be set directly from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun coinsChanged(coins: CoinsChangedEvent) {
        updateCoins(coins.coins)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gemsChanged(gems: GemsChangedEvent) {
        updateGems(gems.gems)
    }

}
