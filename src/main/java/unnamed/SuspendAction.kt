/*
 * Declares one step that takes a value and a continuation and returns a coroutine marker.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

abstract class SuspendAction {
    abstract fun execute(value: Any?, continuation: BaseContinuationImpl): CoroutineSingletons
}
