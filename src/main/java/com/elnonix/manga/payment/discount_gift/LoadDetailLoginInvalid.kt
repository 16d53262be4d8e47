/*
 * Forwards an expired-login result to the attached view, if any.
 */
package com.elnonix.manga.payment.discount_gift

internal fun DiscountGiftPresenter.loadDetailLoginInvalid() {
    view()?.onLoginInvalid()
}
