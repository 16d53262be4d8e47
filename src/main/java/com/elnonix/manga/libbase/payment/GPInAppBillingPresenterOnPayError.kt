/*
 * Forwards a payment error code and message unchanged to payError.
 */
package com.elnonix.manga.libbase.payment

import unnamed.IBaseView

private suspend fun <V : IBaseView> GPInAppBillingPresenter<V>.onPayError(code: Int, msg: String) = payError(code, msg)
