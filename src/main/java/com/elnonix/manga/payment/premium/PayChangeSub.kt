/*
 * Shows progress, then starts payment for the chosen product through the helper.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.payment.ModelProduct

internal suspend fun PremiumActivity.payChangeSub(item: ModelProduct) {
    showProgress()
    paymentHelper?.pay(item)
}
