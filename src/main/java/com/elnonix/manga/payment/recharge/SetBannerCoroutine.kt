/*
 * Suspend block that logs an event, then opens one of two discount screens depending on the
 * product it picks, and finally turns off logging on the presenter. The product, the screen
 * identifiers passed to each launch and the presenter are all read from the activity.
 */
package com.elnonix.manga.payment.recharge

import android.content.Intent
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.DialogUtils
import kotlinx.coroutines.CoroutineScope
import unnamed.ActivityHelper.applyActivityTransition

internal class SetBannerCoroutine(private val activity: RechargeActivity): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = this.activity

        SideWalkLog.logEvent(
            EventLog(
                1, "2.15.22", activity.preMdl,
                activity.preMdlID
            )
        )

        // The award product is used only when getPremiumProduct returns null; option stays null if
        // both return null.
        val option = activity.getPremiumProduct() ?: activity.getAwardProduct()

        // Example: num 1 or 1500 opens the premium discount screen; num 500, or a null option
        // treated as 0, takes the other branch.
        if (option?.num == 1 || (option?.num ?: 0) > 1000) {
            // Option is non-null here, since a null option makes the condition false.
            DialogUtils.startActivity(activity, Intent(activity, RechargeDiscountPremiumActivity::class.java)
                .putExtra("sku_id", option?.id ?: "").putExtra("num", option?.num ?: 0), activity.preMdl, activity.preMdlID)
        } else {
            DialogUtils.startActivity(
                activity,
                Intent(activity, RechargeDiscountActivity::class.java).apply {
                    putExtra("goods", 0f)
                    putExtra("giftGoods", 0f)
                },
                activity.preMdl,
                activity.preMdlID,
                2
            )
            // The bottom-in transition is applied only in this branch, after the launch.
            activity.applyActivityTransition(
                R.anim.anim_bottom_in,
                R.anim.anim_null,
                false
            )
        }
        // Runs after either launch; nothing changes if presenter is null.
        activity.presenter?.loggingEnabled = false
    }
}
