/*
 * Dismisses loading, then tells any attached view the query failed.
 */
package com.elnonix.manga.payment.plus

suspend fun SubscriptionPresenter.notifyQueryFailed() {
    view?.dismissLoading()
    view?.onQueryFailed()
}
