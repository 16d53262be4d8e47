/*
 * Tells the attached view the login is invalid; skipped when view is null.
 */
package com.elnonix.manga.payment.premium

internal fun PremiumPresenter.accountAuthorizeLoginInvalid() {
    view?.onLoginInvalid()
}
