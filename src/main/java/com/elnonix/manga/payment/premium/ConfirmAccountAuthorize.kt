/*
 * Forwards a billing purchase to the payment helper for account authorization.
 */
package com.elnonix.manga.payment.premium

import com.android.billingclient.api.Purchase

internal suspend fun PremiumActivity.confirmAccountAuthorize(purchase: Purchase) {
    paymentHelper?.accountAuthorize(purchase, null)
}
