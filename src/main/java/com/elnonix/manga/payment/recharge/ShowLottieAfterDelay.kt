/*
 * After one second, makes the opening Lottie view visible and starts playing it.
 */
package com.elnonix.manga.payment.recharge

import android.view.View
import kotlinx.coroutines.delay

suspend fun showLottieAfterDelay(activity: RechargeDiscountActivity) {
    delay(1000L)
    activity.binding.openLayout.lottieView.visibility = View.VISIBLE
    activity.binding.openLayout.lottieView.playAnimation()
}
