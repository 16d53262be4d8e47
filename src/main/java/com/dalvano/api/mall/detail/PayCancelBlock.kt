/*
 * Tells the presenter's view, if one is attached, that payment was cancelled.
 */
package com.dalvano.api.mall.detail

class PayCancelBlock(private val presenter: MallGpPresenter) {
    suspend operator fun invoke() {
        presenter.mView?.onPayCancel()
    }
}
