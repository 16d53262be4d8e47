/*
 * Click handler for a ConstraintLayout that ignores the clicked view and only shows a short
 * discount-notice toast.
 */
package com.elnonix.manga.payment

import androidx.constraintlayout.widget.ConstraintLayout
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.ToastHelper

internal class RechargeDiscountActivityASetListener11 : Function1<ConstraintLayout, Unit> {
    override fun invoke(it: ConstraintLayout) {

            ToastHelper.showShort(R.string.string_discount_notice)


    }
}
