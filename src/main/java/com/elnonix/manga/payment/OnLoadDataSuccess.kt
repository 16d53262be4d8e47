/*
 * Always hides loading, but shows options only for a click, toasting instead when optionList is
 * empty.
 */
package com.elnonix.manga.payment

import com.elnonix.manga.libbase.view.ToastHelper

fun onLoadDataSuccess(presenter: RechargeDiscountPresenterA, isClickGet: Boolean) {
    presenter.view?.apply {
        hideLoading()
    }
    if (isClickGet) {
        if (presenter.optionList.isEmpty()) {
            ToastHelper.showToast(R.string.read_no_data)
        } else {
            presenter.view?.showOptions()
        }
    }
}
