/*
 * Suspend block that shows a failure as a toast and closes the recharge screen, but only on a
 * fresh start.
 */
package com.elnonix.manga.payment.recharge

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import unnamed.ToastUtils

internal class RestoreInstanceStateError(private val savedInstanceState: Bundle?, private val exception: Exception, private val activity: RechargeActivity): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val savedInstanceState = this.savedInstanceState
        val exception = this.exception
        val activity = this.activity

        // A non-null bundle means the activity is being recreated, so the block does nothing. A
        // null localized message shows an empty toast.
        if (savedInstanceState == null) {
            ToastUtils.show(exception.localizedMessage ?: "")
            activity.finish()
        }
    }
}
