/*
 * Tells the attached view, if any, that the login is no longer valid.
 */
package com.elnonix.manga.payment.discount_gift

suspend fun DiscountGiftPresenter.loadLoginInvalid() {
    view()?.apply {
        onLoginInvalid()
    }
}
