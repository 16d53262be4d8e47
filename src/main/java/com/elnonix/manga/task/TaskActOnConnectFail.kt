/*
 * Connection failure: hides the progress indicator, then toasts that the offer wall failed to
 * load.
 */
package com.elnonix.manga.task

import unnamed.StringResourceIds
import unnamed.ToastUtils

internal fun TaskAct.onConnectFail() {
    hideProgress()
    ToastUtils.showToast(StringResourceIds.load_offer_wall_failed)
}
