/*
 * Passes the URL to the presenter to open externally; no-op without presenter.
 */
package com.elnonix.manga.payment.recharge.recharge2

internal suspend fun RechargeActivity2.openThreePaymentUrl(url: String) {
    presenter?.launchExternalLink(url)
}
