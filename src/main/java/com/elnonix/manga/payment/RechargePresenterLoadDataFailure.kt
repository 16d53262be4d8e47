/*
 * Sends a load failure's message and status to the view, if any, and shows it as a toast.
 */
package com.elnonix.manga.payment

import com.elnonix.manga.libbase.view.ToastHelper

//region LoadDataFailure
internal fun RechargePresenter.loadDataFailure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
    view()?.onLoadError(msg, statusCode, shouldCheckNetwork)
    ToastHelper.show(msg)
}
//endregion
