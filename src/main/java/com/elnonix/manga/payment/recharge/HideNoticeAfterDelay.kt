/*
 * After 300 ms, hides the notice bar and stops its flipper, icon animation and marquee. The
 * flipper is stopped only when it is flipping.
 */
package com.elnonix.manga.payment.recharge

import android.view.View
import kotlinx.coroutines.delay

suspend fun hideNoticeAfterDelay(activity: RechargeDiscountActivity) {
    delay(300L)
    activity.binding.noticeLayout.visibility = View.GONE
    if (activity.binding.noticeFlipper.isFlipping) {
        activity.binding.noticeFlipper.stopFlipping()
    }
    activity.binding.noticeIcon.clearAnimation()
    activity.binding.noticeMarquee.stop()
}
