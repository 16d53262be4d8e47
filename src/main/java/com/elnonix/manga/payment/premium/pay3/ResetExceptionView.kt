/*
 * Returns an attached view to the subscription screen; otherwise does nothing.
 */
package com.elnonix.manga.payment.premium.pay3

fun PremiumPayPresenter3.resetExceptionView() {
    baseView?.goSubscription()
}
