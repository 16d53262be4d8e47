/*
 * When run as a Runnable, it cancels the wrapped coroutine with a TimeoutCancellationException
 * whose message states the limit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

import kotlinx.coroutines.TimeoutCancellationException

class TimeoutCoroutine(
    @JvmField val timeMillis: Long,
    uCont: ContinuationImpl
) : ScopeCoroutineBase(uCont, uCont.context), Runnable {
    override fun run() {
        DelayProvider.delayOf(context)
        cancelCoroutine((TimeoutCancellationException(
            "Timed out waiting for $timeMillis ms", this)))
    }

    /**
     * Appends timeMillis so that debug names show the limit.
     */
    override fun nameString(): String =
        super.nameString() + "(timeMillis=$timeMillis)"
}
