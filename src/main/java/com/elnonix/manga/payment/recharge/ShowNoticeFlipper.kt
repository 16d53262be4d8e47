/*
 * After 400 ms, matching the fade-out runAwardAnimation has just started, hides the opening
 * content and fills the award flipper through generateNotice.
 */
package com.elnonix.manga.payment.recharge

import android.view.View
import kotlinx.coroutines.delay

suspend fun showNoticeFlipper(activity: RechargeDiscountActivity) {
    delay(400L)
    activity.binding.openLayout.contentLayout.visibility = View.GONE
    activity.generateNotice(activity.binding.awardLayout.awardFlipper, false)
}
