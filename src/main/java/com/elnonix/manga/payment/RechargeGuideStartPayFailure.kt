/*
 * Hides the progress indicator and shows the given message as a toast.
 */
package com.elnonix.manga.payment

import com.elnonix.manga.libbase.view.ToastHelper

internal suspend fun RechargeGuideToPremiumPresenter.runStartPayFailure(msg: String) {
    getView()?.hideProgress()
    ToastHelper.showText(msg)
}
