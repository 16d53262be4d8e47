/*
 * Dismisses the loading indicator, then has the view show its login-invalid state.
 */
package com.elnonix.manga.payment.premium

internal fun PremiumPresenter.accountAuthorizeSuccessLoginInvalid() {
    view?.dismissLoading()
    view?.showLoginInvalid()
}
