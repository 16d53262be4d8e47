/*
 * Hides the activity's progress and toasts the given message on the main thread, leaving the
 * adapter untouched.
 */
package com.elnonix.manga.payment.premium

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtils

class ReceiveTaskFailureToast(
    private val activity: PremiumActivity,
    private val msg: String,
) {
    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        activity.hideProgress()
        ToastUtils.showToast(msg)
    }
}
