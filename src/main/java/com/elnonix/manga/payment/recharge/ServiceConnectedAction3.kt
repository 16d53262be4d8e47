/*
 * Tells the attached view, if any, that the service has connected.
 */
package com.elnonix.manga.payment.recharge

internal class ServiceConnectedAction3(private val presenter: RechargeDiscountPremiumPresenter) {
    suspend operator fun invoke() {
        presenter.view?.onServiceConnected()
    }
}
