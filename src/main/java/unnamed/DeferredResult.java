/*
 * A coroutine job that also yields a result, either awaited by suspension or read after
 * completion.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface DeferredResult extends CoroutineJob {
    Object await(Continuation continuation);

    Object getCompleted();

    Throwable getCompletionExceptionOrNull();
}
