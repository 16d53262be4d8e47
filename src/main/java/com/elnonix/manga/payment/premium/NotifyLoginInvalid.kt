/*
 * Tells the attached view, if any, that the login is no longer valid.
 */
package com.elnonix.manga.payment.premium

import unnamed.PremiumPayView

internal fun PremiumPayPresenter.notifyLoginInvalid() {
    view?.showLoginInvalid()
}
