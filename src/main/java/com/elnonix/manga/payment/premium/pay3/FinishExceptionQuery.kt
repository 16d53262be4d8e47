/*
 * Hides the progress and loading indicators when a view is attached.
 */
package com.elnonix.manga.payment.premium.pay3

fun PremiumPayPresenter3.finishExceptionQuery() {
    baseView?.hideProgress()
    baseView?.hideLoading()
}
