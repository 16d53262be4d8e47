/*
 * Handles a load failure by dismissing the loading state of any attached view, then toasting msg
 * either way.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.payment.RechargeDiscountView
import unnamed.ToastUtil

internal fun RechargeDiscountPresenter.onLoadDataFailure(msg: String?) {
    (view as RechargeDiscountView?)?.apply {
        dismissLoading()
    }
    ToastUtil.show(msg)
}
