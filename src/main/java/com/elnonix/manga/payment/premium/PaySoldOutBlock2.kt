/*
 * Inside launch, hides progress, shows the sold_out toast and calls onSoldOut; a null view skips
 * only the view calls.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.R
import unnamed.PremiumPayTranView
import unnamed.ToastUtil

fun paySoldOutBlock2(presenter: PremiumPayTranPresenter) {
    launch {
        (presenter.getView() as PremiumPayTranView?)?.hideProgress()
        ToastUtil.show(R.string.sold_out)
        (presenter.getView() as PremiumPayTranView?)?.onSoldOut()
    }
}
