/*
 * Shows the loading indicator on the presenter's view; does nothing when no view is attached.
 */
package com.elnonix.manga.payment.premium

internal class AuthorizeLoadingAction(private val presenter: PremiumPayPresenter) {
    fun run() {
        presenter.view?.showLoading()
    }
}
