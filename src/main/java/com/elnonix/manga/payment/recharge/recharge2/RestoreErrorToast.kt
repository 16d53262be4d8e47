/*
 * On a fresh start only, shows the exception message and closes the activity.
 */
package com.elnonix.manga.payment.recharge.recharge2

import android.os.Bundle
import unnamed.ToastUtil

private fun RechargeActivity2.restoreErrorToast(
    savedInstanceState: Bundle?,
    e: Exception
) {
    if (savedInstanceState == null) {
        ToastUtil.show(e.localizedMessage ?: "")
        finish()
    }
}
