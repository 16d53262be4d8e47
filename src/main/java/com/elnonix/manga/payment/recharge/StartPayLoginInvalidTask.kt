/*
 * Asks the presenter's view, if one is attached, to show login.
 */
package com.elnonix.manga.payment.recharge

internal class StartPayLoginInvalidTask(
    private val presenter: RechargeGuideToPremiumPresenter,
) {
    suspend fun run() {
        presenter.view?.showLogin()
    }
}
