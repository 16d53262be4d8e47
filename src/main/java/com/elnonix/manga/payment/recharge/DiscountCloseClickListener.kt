package com.elnonix.manga.payment.recharge

import android.view.View

/** Closes the first-recharge discount dialog and tells its listener. */
class DiscountCloseClickListener(private val dialog: FirstRechargeDiscountDialog, @Suppress("unused") private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
        dialog.listener.onDiscountClose()
    }
}
