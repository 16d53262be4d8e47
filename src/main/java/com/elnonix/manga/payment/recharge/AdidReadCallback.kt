/*
 * Adapts the Adjust adid listener to a coroutine by resuming the waiting continuation with the
 * adid, which may be null.
 */
package com.elnonix.manga.payment.recharge

import com.adjust.sdk.OnAdidReadListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class AdidReadCallback(

        private val continuation: CancellableContinuation<String?>

) : OnAdidReadListener {

    override fun onAdidRead(s: String?) {
        // Resuming a completed continuation a second time throws, so repeat callbacks are dropped.
        if (continuation.isActive) {
            continuation.resume(s)
        }
    }

}
