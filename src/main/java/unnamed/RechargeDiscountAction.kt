package unnamed

import com.elnonix.manga.view.CustomProgressDialog
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.payment.premium.PremiumDetailDialog
import com.elnonix.manga.payment.recharge.RechargeDiscountActivity
import com.elnonix.manga.payment.recharge.RechargeDiscountPremiumActivity

/**
 * The taps of the recharge draw page ([RechargeDiscountActivity]) and its countdown, by kind:
 * 0 the Premium offer's buy button (the discount's Premium page), 1 the award panel, 2 "leave" in
 * the leave dialog, 3 a countdown value, 4 the offer's close, 5 the rules, 6 the page's close,
 * 7 pay for the drawn gems offer, 8 open the draw, 9 the Premium details, 11 the offer's terms.
 */
class RechargeDiscountAction(private val activity: RechargeDiscountActivity, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val num = activity.option?.num ?: 0
        when (kind) {
            0 -> {
                SideWalkLog.logEvent(EventLog(1, "2.15.32", activity.preMdl, activity.preMdlID, p = "p469=$num"))
                val intent = Intent(activity, RechargeDiscountPremiumActivity::class.java)
                    .putExtra("sku_id", activity.option?.id ?: "")
                    .putExtra("num", num)
                UiUtils.startActivityWithDefaults(activity, intent, activity.preMdl, activity.preMdlID, 0)
            }
            // Only a Premium award (num above 4) closes the page; a discount moves on by itself.
            1 -> if (num > 4) activity.finish()
            2 -> {
                SideWalkLog.logEvent(EventLog(1, "2.15.39", activity.preMdl, activity.preMdlID, p = "p469=$num"))
                activity.dismissDialog()
                activity.finish()
            }
            3 -> activity.updateCountdown(value as Long)
            4 -> activity.back()
            5 -> {
                SideWalkLog.logEvent(EventLog(1, "2.15.28", activity.preMdl, activity.preMdlID))
                CustomDialog.createAlertDialog(activity, activity.getString(R.string.rules),
                    activity.getString(R.string.recharge_discount_rules), activity.getString(R.string.ok), null, null, true).showSafely()
            }
            6 -> {
                // Closing the page ends the discount for every screen that shows its countdown.
                SideWalkLog.logEvent(EventLog(1, "2.15.27", activity.preMdl, activity.preMdlID))
                AppPrefs.resetDiscount()
                ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get()))
                    .get(DiscountViewModel::class.java).startCountdown(0L)
                activity.finish()
            }
            7 -> activity.pay()
            8 -> activity.clickGift()
            11 -> CustomProgressDialog.showDiscountEventRulesDialog(activity)?.showSafely()
            else -> {
                SideWalkLog.logEvent(EventLog(1, "2.15.36", activity.preMdl, activity.preMdlID, p = "p469=$num"))
                PremiumDetailDialog(activity, true, true, 1, activity.preMdl, activity.preMdlID,
                    object : PremiumDetailDialog.ActionListener {
                        // The details only inform: the page sells through its own buttons.
                        override fun onAction() {}
                    }).show()
            }
        }
        return Unit
    }
}
