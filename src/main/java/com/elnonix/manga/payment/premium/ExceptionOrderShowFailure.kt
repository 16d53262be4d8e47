/*
 * Shows the retry state on the presenter's view when one is attached.
 */
package com.elnonix.manga.payment.premium

class ExceptionOrderShowFailure(private val presenter: PremiumPresenter) {
    operator fun invoke() {
        presenter.view?.showRetry()
    }
}
