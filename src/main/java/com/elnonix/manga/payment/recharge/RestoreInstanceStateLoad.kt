/*
 * Suspend block that starts the activity's data load only when there is no saved instance state.
 */
package com.elnonix.manga.payment.recharge

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope

internal class RestoreInstanceStateLoad(private val savedInstanceState: Bundle?, private val activity: RechargeActivity): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val savedInstanceState = this.savedInstanceState
        val activity = this.activity

        // On a restored instance, with a non-null bundle, the load is skipped and the block does
        // nothing.
        if (savedInstanceState == null) {
            activity.loadData()
        }
    }
}
