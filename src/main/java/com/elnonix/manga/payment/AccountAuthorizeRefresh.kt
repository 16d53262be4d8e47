/*
 * Shows the presenter view's progress indicator when a view exists.
 */
package com.elnonix.manga.payment

internal class AccountAuthorizeRefresh constructor(private val presenter: RechargeGuideToPremiumPresenter) {

    suspend fun run() {
        presenter.getView()?.showProgress()
    }
}
