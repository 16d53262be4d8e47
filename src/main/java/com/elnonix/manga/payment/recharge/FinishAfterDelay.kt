/*
 * Waits three seconds, closes the discount page, then shows the pay result for the chosen option.
 * With no option set, it passes an empty id and a count of zero.
 */
package com.elnonix.manga.payment.recharge

import kotlinx.coroutines.delay
import unnamed.WindowUtils

suspend fun finishAfterDelay(activity: RechargeDiscountActivity) {
    delay(3000L)
    activity.finish()
    RechargeDiscountPremiumActivity.defaultValue.let {
        WindowUtils.showPayResult(
            activity,
            activity.option?.id ?: "",
            activity.option?.num ?: 0,
            activity.preMdl,
            activity.preMdlID,
        )
    }
}
