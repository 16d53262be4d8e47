/*
 * Tells the attached view, if any, that login is invalid.
 */
package com.elnonix.manga.payment.premium.pay3

internal fun PremiumPayPresenter3.loadDataLoginInvalid() {
    baseView?.showLoginInvalid()
}
