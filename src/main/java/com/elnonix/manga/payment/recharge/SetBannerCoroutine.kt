package com.elnonix.manga.payment.recharge

import android.content.Intent
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import kotlinx.coroutines.CoroutineScope
import unnamed.AnimIds
import unnamed.PayDialogHelper
import unnamed.applyActivityTransition
import unnamed.startContextWithDefaults

internal class SetBannerCoroutine(private val activity: RechargeActivity): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = this.activity

        SideWalkLog.logEvent(
            EventLog(
                1, "2.15.22", activity.preMdl,
                activity.preMdlID
            )
        )

        // fetchOption runs only when no cached option is available.
        val option = activity.fetchCachedOption() ?: activity.fetchOption()

        // A num of exactly 1 or above 1000 opens the pay dialog. A null option, 0, or 2 through
        // 1000 opens the discount screen instead.
        if (option?.num == 1 || (option?.num ?: 0) > 1000) {
            PayDialogHelper.open(activity, option?.productId ?: "", option?.num ?: 0, activity.preMdl, activity.preMdlID)
        } else {
            activity.startContextWithDefaults(
                Intent(activity, RechargeDiscountActivity::class.java).apply {
                    putExtra("goods", 0f)
                    putExtra("giftGoods", 0f)
                },
                activity.preMdl,
                activity.preMdlID,
                2
            )
            // The bottom slide-in transition applies to the discount screen just started.
            activity.applyActivityTransition(
                AnimIds.anim_bottom_in,
                AnimIds.anim_null,
                mark = false
            )
        }
        activity.presenter?.loggingEnabled = false
    }
}
