package com.elnonix.manga.explore.regress

import com.elnonix.manga.libbase.payment.PaymentView
import com.elnonix.manga.model.pay.ModelOrderSync

/**
 * The returning-user recharge page as its billing presenter ([RegressPresenter]) sees it: the
 * product could not be offered, the order failed, a purchase is left to re-check, or it was
 * credited.
 */
interface RegressView : PaymentView {
    fun onLoadError()

    fun onPayFailed()

    /** [pay]: the purchase was made and its verification failed, so a retry re-checks the order. */
    fun showRetryDialog(pay: Boolean)

    fun paySuccess(modelOrderSync: ModelOrderSync)

    fun finishRecharge()
}
