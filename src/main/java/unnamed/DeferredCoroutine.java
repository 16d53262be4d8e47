/*
 * Coroutine that callers can await and can complete with an exception.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DeferredCoroutine extends kotlinx.coroutines.c implements Awaitable {
    public final boolean completeExceptionally(Throwable th) {
        // Wraps the throwable in a CancelledState whose flag is false and returns K's boolean
        // result.
        return K(new CancelledState(false, th));
    }

    @Override // unnamed.Awaitable
    public Object await(Continuation continuation) {
        // Returns m's result unchanged, which may be the suspension marker.
        Object m = m(continuation);
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return m;
    }

    public DeferredCoroutine(boolean active) {
        super(active);
    }
}
