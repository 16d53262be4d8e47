package com.elnonix.manga.wallet.purchasedbooks

import android.content.Context
import android.content.Intent
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPurchaseWorksBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.util.ScreenUtils

class PurchasedWorksActivity :
    BaseActivity<ActivityPurchaseWorksBinding>(ActivityPurchaseWorksBinding::inflate) {

    companion object {
        /**
         * Pass an Activity context, because the intent adds no new-task flag and Android rejects
         * such starts from other contexts.
         */
        fun startActivity(context: Context) {
            Intent(context, PurchasedWorksActivity::class.java).apply {
                context.startActivity(this)
            }
        }
    }

    override fun onBack() {
        finish()
    }

    override fun initToolbar() {
        ScreenUtils.setupWindow(this)
        toolbar?.setTitle(R.string.ph_name_purchased_works)
    }

    override fun initView() {
    }

    /**
     * Logs the page view with the module and id it was opened from.
     */
    override fun onPageLog() {
        SideWalkLog.d(
            EventLog(
                2,
                "2.32",
                sourceModule,
                sourceModuleId
            )
        )
    }

    override fun hasToolbar(): Boolean {
        return true
    }
}
