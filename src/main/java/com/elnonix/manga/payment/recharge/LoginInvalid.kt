/*
 * Tells the presenter's view that login is invalid, using withMainContext; nothing happens when no
 * view is attached.
 */
package com.elnonix.manga.payment.recharge

suspend fun RechargePresenter.loginInvalid() {
    withMainContext {
        view?.showLoginInvalid()
    }
}
