/*
 * Suspend callback that passes its constructor flag to the view's showBillingProgram, and does
 * nothing when the presenter has no view.
 */
package com.elnonix.manga.payment.recharge

import kotlinx.coroutines.CoroutineScope

class ThreePaymentSuccessLambda(
    private val presenter: RechargePresenter,
    private val showBillingProgram: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.view?.showBillingProgram(showBillingProgram)
    }
}
