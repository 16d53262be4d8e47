/*
 * Hides the error view, shows progress and re-queries exception orders through the payment helper.
 */
package com.elnonix.manga.payment.premium

import android.view.View

internal suspend fun PremiumActivity.refreshAfterNetworkRestore() {
    errorView?.root?.visibility = View.GONE
    showProgress()
    paymentHelper?.queryExceptionOrder(true)
}
