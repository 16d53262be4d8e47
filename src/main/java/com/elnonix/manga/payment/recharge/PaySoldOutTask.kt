/*
 * Hides the loading indicator if a view is attached, then shows the sold-out toast either way.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.R
import unnamed.ToastUtil

internal class PaySoldOutTask(
    private val presenter: RechargeGuideToPremiumPresenter,
) {
    suspend fun run() {
        presenter.view?.dismissLoading()
        ToastUtil.showToast(R.string.sold_out)
    }
}
