/*
 * Asks the presenter's view, if one is attached, to show loading.
 */
package com.dalvano.api.mall.detail

class PayLoadingBlock(private val presenter: MallGpPresenter) {
    suspend operator fun invoke() {
        presenter.mView?.showLoading()
    }
}
