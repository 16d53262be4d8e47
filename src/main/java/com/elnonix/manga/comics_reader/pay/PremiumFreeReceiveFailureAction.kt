package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.libbase.BaseActivity
import unnamed.ToastUtils

/** Failure callback: hide the progress dialog and show [msg]. */
internal fun premiumFreeReceiveFailureAction(
    activity: BaseActivity<*>,
    msg: String
) {
    // Runs on any failed receive; only the progress dialog is closed, and the popup stays open.
    activity.hideProgress()
    ToastUtils.show(msg)
}
