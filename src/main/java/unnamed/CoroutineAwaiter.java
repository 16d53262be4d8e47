/*
 * Awaitable deferred result whose await delegates to the inherited awaitInternal and returns its
 * result unchanged, including any coroutine-suspended marker it yields.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public class CoroutineAwaiter extends AbstractAwaitable implements DeferredResult {
    public CoroutineAwaiter(CoroutineContext context, boolean active) {
        super(context, active);
    }

    @Override
    public final Object await(Continuation2 continuation) {
        Object result = awaitInternal(continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }
}
