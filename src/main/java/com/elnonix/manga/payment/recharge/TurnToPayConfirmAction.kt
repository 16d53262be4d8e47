/*
 * Suspend block that either re-queries an exceptional order or starts a purchase of the activity's
 * current product.
 */
package com.elnonix.manga.payment.recharge

import kotlinx.coroutines.CoroutineScope

internal class TurnToPayConfirmAction(private val queryException: Boolean, private val activity: RechargeActivity): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val queryException = this.queryException
        val activity = this.activity

        // When queryException is true, false is passed to the presenter's query; otherwise the
        // purchase path runs.
        if (queryException) {
            activity.presenter?.also { presenter ->
                presenter.queryExceptionOrder(false)
            }
        } else {
            // With no product nothing happens; with one, progress is shown even if presenter is
            // null.
            activity.product?.also { product ->
                activity.showProgress()

                activity.presenter?.also { presenter ->
                    presenter.purchase(product)
                }
            }
        }
    }
}
