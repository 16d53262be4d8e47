/*
 * Suspends until Adjust delivers the adid through AdidReadCallback, then returns that adid, which
 * may be null.
 */
package com.elnonix.manga.payment.recharge

import com.adjust.sdk.Adjust
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun readAdjustAdid(): String? = suspendCancellableCoroutine { continuation ->
    Adjust.getAdid(AdidReadCallback(continuation))
    continuation.invokeOnCancellation(EmptyErrorHandler)
}
