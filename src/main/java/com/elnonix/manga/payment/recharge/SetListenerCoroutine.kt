/*
 * Suspend block that hides the progress indicator, then asks the presenter, if present, to load
 * data.
 */
package com.elnonix.manga.payment.recharge

import kotlinx.coroutines.CoroutineScope

internal class SetListenerCoroutine(private val activity: RechargeActivity): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.dismissProgress()
        activity.presenter?.loadData()
    }
}
