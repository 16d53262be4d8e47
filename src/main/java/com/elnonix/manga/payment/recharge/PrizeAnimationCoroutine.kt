package com.elnonix.manga.payment.recharge

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

internal class PrizeAnimationCoroutine(
    private val activity: RechargeDiscountActivity,
    private val prizeNum: Int) {
    suspend fun run() {
        activity.binding.extraPremiumView.let {
            with(it) {
                // Listeners are cleared from the old animator before a new one replaces it.
                animator?.removeAllListeners()
                // Starts from the current angle so the spin continues without a jump.
                rotateAnimator = ObjectAnimator.ofFloat(
                    it,
                    "rotation",
                    rotation,
                    rotation + 360
                )
                rotateAnimator?.interpolator = LinearInterpolator()
                // Spins indefinitely, one full turn per 1000 ms.
                rotateAnimator?.repeatCount = ValueAnimator.INFINITE
                rotateAnimator?.repeatMode = ValueAnimator.RESTART
                rotateAnimator?.duration = 1000L
            }
            it.rotateAnimator?.start()
        }
        // The prize request is skipped without a presenter, but the spin has already started.
        activity.presenter?.let {
            val localPrizeNum = prizeNum
            it.getAwardFree(localPrizeNum)
        } ?: return
    }
}
