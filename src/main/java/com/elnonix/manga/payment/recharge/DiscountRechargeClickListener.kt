package com.elnonix.manga.payment.recharge

import android.view.View

/** Takes the first-recharge discount: the dialog closes and its listener tops up with the offer's source. */
class DiscountRechargeClickListener(private val dialog: FirstRechargeDiscountDialog, private val source: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
        dialog.listener.onDiscountRecharge(source)
    }
}
