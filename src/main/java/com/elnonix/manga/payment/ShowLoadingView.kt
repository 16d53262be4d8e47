/*
 * Shows the loading indicator only when the presenter has a view.
 */
package com.elnonix.manga.payment

fun showLoadingView(presenter: RechargeDiscountPresenterA) {
    presenter.view()?.showLoading()
}
