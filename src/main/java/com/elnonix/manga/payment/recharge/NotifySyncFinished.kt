/*
 * Dismisses the attached view's loading and syncing indicators inside withMainContext.
 */
package com.elnonix.manga.payment.recharge

suspend fun RechargePresenter.notifySyncFinished() {
    withMainContext {
        view?.dismissLoading()
        view?.dismissSyncing()
    }
}
