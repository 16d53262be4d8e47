/*
 * On a fresh start only, toasts the exception message, empty if absent, and finishes the activity.
 */
package com.elnonix.manga.payment.recharge

import android.os.Bundle
import unnamed.ToastUtil

suspend fun RechargeDialogAct.restoreInstanceState121(
    savedInstanceState: Bundle?,
    e: Exception
) {
    if (savedInstanceState == null) {
        ToastUtil.show(e.localizedMessage ?: "")
        finish()
    }
}
