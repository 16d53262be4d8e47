/*
 * Shows the view's progress indicator; does nothing when no view is attached.
 */
package com.elnonix.manga.payment.premium

internal fun PremiumPresenter.accountAuthorizeLoading() {
    view?.showProgress()
}
