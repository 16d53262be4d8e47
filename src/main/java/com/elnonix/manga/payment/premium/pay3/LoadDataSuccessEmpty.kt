/*
 * Shows the empty state on the attached view, if any.
 */
package com.elnonix.manga.payment.premium.pay3

internal fun PremiumPayPresenter3.loadDataSuccessEmpty() {
    baseView?.showEmpty()
}
