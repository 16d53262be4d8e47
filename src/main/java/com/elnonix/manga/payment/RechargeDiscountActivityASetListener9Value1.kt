package com.elnonix.manga.payment

import android.view.View
import databinding.RechargeDiscountBinding
import kotlinx.coroutines.delay

// Hides the success layout and stops its tips and effects after a short delay
internal suspend fun RechargeDiscountActivityA.hideSuccessEffect() {
    // Cancelling during this wait skips all the teardown below.
    delay(300)
    (binding as RechargeDiscountBinding).layoutSuccess.visibility = View.GONE
    // stopFlipping is only called while the tips are flipping.
    if ((binding as RechargeDiscountBinding).vfTips.isFlipping)
        (binding as RechargeDiscountBinding).vfTips.stopFlipping()
    (binding as RechargeDiscountBinding).flvAnim.clearAnimation()
    (binding as RechargeDiscountBinding).kvaExplosion.stop()
}
