package com.elnonix.manga.payment.recharge


internal class PrizeAnimationCoroutine(
    private val activity: RechargeDiscountActivity,
    private val prizeNum: Int) {
    suspend fun run() {
        // Spins indefinitely from the current angle, one full turn per 1000 ms (the wheel's own
        // animator: its listeners are cleared before a new one replaces it).
        activity.binding.vExtra.startRotateAnimation()
        // The prize request is skipped without a presenter, but the spin has already started.
        activity.presenter?.let {
            val localPrizeNum = prizeNum
            it.getAwardFree(localPrizeNum)
        } ?: return
    }
}
