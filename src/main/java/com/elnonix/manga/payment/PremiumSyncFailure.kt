/*
 * Hides the presenter view's progress indicator, if a view exists, and shows the message as a
 * toast.
 */
package com.elnonix.manga.payment

import com.elnonix.manga.libbase.view.ToastHelper

class PremiumSyncFailure(private val presenter: RechargeGuideToPremiumPresenter, private val msg: String) {

    suspend fun run() {
        presenter.getView()?.hideProgress()
        ToastHelper.show(msg)
    }
}
