/*
 * Hides the progress indicator and shows the generic start-pay-failed toast.
 */
package com.elnonix.manga.payment

import com.elnonix.manga.libbase.view.ToastHelper

internal suspend fun RechargeGuideToPremiumPresenter.runPayFailure() {
    getView()?.hideProgress()
    ToastHelper.show(R.string.start_pay_failed)
}
