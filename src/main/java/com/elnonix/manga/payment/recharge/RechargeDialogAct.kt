package com.elnonix.manga.payment.recharge

import androidx.lifecycle.Observer
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.payment.GPInAppBillingPresenter
import com.elnonix.manga.libbase.payment.ModelPurchaseBase
import unnamed.NumberFormatUtils
import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.util.logPayAmounts
import com.elnonix.manga.util.logPayEvent
import jd.ActivityRechargeDialogBinding
import kotlin.jvm.internal.FunctionAdapter

open class RechargeDialogAct : BaseActivity<ActivityRechargeDialogBinding>(RechargeDialogInflater) {
    private lateinit var topupGems: String
    private var discountId = ""
    private var productId = ""
    private var presenter: RechargePresenter? = null
    private var billingPresenter: GPInAppBillingPresenter? = null

    // Shows the progress view and reloads the recharge data.
    private suspend fun reload() {
        showProgress()
        presenter?.loadData()
    }

    // Queries the billing details of the current product; null when billing isn't ready.
    private suspend fun queryProductList(): List<ModelPurchaseBase>? =
        billingPresenter?.queryProducts(arrayListOf(ModelPurchaseBase(productId, 0)), false)

    private suspend fun logPaySuccess(item: ModelOrderSync) {
        // A discount order logs event 2.8.133 with topupGems as p106, which must be assigned
        // beforehand or reading the lateinit property throws; other orders log 2.8.137 with the
        // synced gem count.
        if (item.orderInfo()?.productId() == discountId) {
            // A missing order info or amount is logged as 0.
            val extraP104 = "p104=${NumberFormatUtils.format(item.orderInfo()?.amount() ?: 0f)}"
            val extraP106 = "p106=$topupGems"

            val logEv2 = EventLog(2, "2.8.133",
                sourceModule, sourceModuleId, null, 0L, 0L, "$extraP104|||$extraP106")
            SideWalkLog.logEvent(logEv2)
        } else {
            val extraP104 = "p104=${NumberFormatUtils.format(item.orderInfo()?.amount() ?: 0f)}"
            val extraP106 = "p106=${NumberFormatUtils.format(item.gems())}"

            val logEv2 = EventLog(2, "2.8.137",
                sourceModule, sourceModuleId, null, 0L, 0L, "$extraP104|||$extraP106")
            SideWalkLog.logEvent(logEv2)
        }
        // These two run for every order, whichever branch logged above.
        logPayAmounts(item.orderInfo()?.amount()?:0f, item.gems(), sourceModule, sourceModuleId)
        logPayEvent(item.orderInfo()?.amount()?:0f, "钻石充值", sourceModule, sourceModuleId)
    }

    private suspend fun logCouponPay(item: ModelOrderSync) {
        logPayEvent(item.orderInfo()?.amount()?:0f, "优惠礼包", sourceModule, sourceModuleId)
        val extraP104 = "p104=${NumberFormatUtils.format(item.orderInfo()?.amount() ?: 0f)}"
        val extraP106 = "p106=${NumberFormatUtils.format(item.gems())}"
        // The pay type label is the same text passed to logPayEvent above.
        val extraP555 = "p555=${"优惠礼包"}"

        val logEv2 = EventLog(2, "2.68.26",
            sourceModule, sourceModuleId, null, 0L, 0L, "$extraP104|||$extraP106|||$extraP555")
        SideWalkLog.logEvent(logEv2)
    }

    class FunctionObserver(val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
        override fun onChanged(value: Any?) = function(value)

        override val functionDelegate get() = function

        /**
         * Equality rests on the wrapped function, so two wrappers of one function are equal;
         * hashCode uses the same delegate to keep both consistent.
         */
        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
        }

        override fun hashCode() = functionDelegate.hashCode()
    }
}
