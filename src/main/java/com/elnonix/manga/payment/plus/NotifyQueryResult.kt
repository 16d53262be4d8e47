/*
 * Dismisses loading, then passes the presenter's purchase to any attached view.
 */
package com.elnonix.manga.payment.plus

suspend fun SubscriptionPresenter.notifyQueryResult() {
    view?.dismissLoading()
    view?.onQuerySuccess(purchase)
}
