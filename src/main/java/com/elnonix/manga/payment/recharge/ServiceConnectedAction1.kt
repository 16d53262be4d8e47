/*
 * Tells the attached view, if any, that the service connected.
 */
package com.elnonix.manga.payment.recharge

internal class ServiceConnectedAction1(private val presenter: RechargeDiscountPremiumPresenter) {
    suspend operator fun invoke() {
        presenter.view?.onServiceConnected()
    }
}
