/*
 * Shows a throwable as an error on the attached view, using its toString text.
 */
package com.elnonix.manga.payment.premium

class ExceptionOrderShowThrowable(private val presenter: PremiumPresenter, private val throwable: Throwable) {
    operator fun invoke() {
        // The code 1005 is the same for every throwable.
        presenter.view?.showError(
            1005,
            throwable.toString(),
            false
        )
    }
}
