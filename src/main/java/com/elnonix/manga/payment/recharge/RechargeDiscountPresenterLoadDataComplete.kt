/*
 * Asks the attached RechargeDiscountView to refresh after loading, and does nothing when there is
 * no view.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.payment.RechargeDiscountView

internal fun RechargeDiscountPresenter.onLoadDataComplete() =
    (view as RechargeDiscountView?)?.updateView()
