/*
 * Suspend callback that hides the billing program in the presenter's view, and does nothing when
 * there is no view.
 */
package com.elnonix.manga.payment.recharge

import kotlinx.coroutines.CoroutineScope

class ThreePaymentFailureLambda(
    private val presenter: RechargePresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.view?.showBillingProgram(false)
    }
}
