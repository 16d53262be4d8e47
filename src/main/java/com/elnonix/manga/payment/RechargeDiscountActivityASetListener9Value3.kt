package com.elnonix.manga.payment

import android.view.View
import databinding.RechargeDiscountBinding
import kotlinx.coroutines.delay

// Shows and starts the result animation after a delay
internal suspend fun RechargeDiscountActivityA.showResultAnimation() {
    // The view is made visible before start; cancelling during the 1 s wait leaves it hidden.
    delay(1000)
    (binding as RechargeDiscountBinding).layoutResult.animView.visibility = View.VISIBLE
    (binding as RechargeDiscountBinding).layoutResult.animView.start()
}
