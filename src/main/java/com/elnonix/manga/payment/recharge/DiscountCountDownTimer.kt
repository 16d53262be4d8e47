package com.elnonix.manga.payment.recharge

import android.os.CountDownTimer

/** Counts the first-recharge discount down each second into the dialog's hour, minute and second fields. */
class DiscountCountDownTimer(millis: Long, private val dialog: FirstRechargeDiscountDialog) : CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        val seconds = millisUntilFinished / 1000
        dialog.binding.tvHour.text = String.format("%02d", seconds / 3600)
        dialog.binding.tvMinute.text = String.format("%02d", seconds / 60 % 60)
        dialog.binding.tvSecond.text = String.format("%02d", seconds % 60)
    }

    override fun onFinish() {
        dialog.binding.tvHour.text = "00"
        dialog.binding.tvMinute.text = "00"
        dialog.binding.tvSecond.text = "00"
    }
}
