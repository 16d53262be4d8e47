/*
 * Adapts a CancellableFuture to ListenableFutureBase. cancel and isCancelled go to the
 * CancellableFuture itself, while listeners, results, completion and the string form come from its
 * inner future.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class FutureWrapper extends ListenableFutureBase {
    public final CancellableFuture delegate;

    public FutureWrapper(CancellableFuture delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.future.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean z) {
        // Cancelling through the delegate rather than its inner future runs the delegate's own
        // cancel handling, and isCancelled reads the state of that same object.
        return this.delegate.cancel(z);
    }

    @Override
    public final Object get() throws InterruptedException {
        return this.delegate.future.get();
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.future.isDone();
    }

    @Override
    public final String toString() {
        return this.delegate.future.toString();
    }

    @Override
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return this.delegate.future.get(j, timeUnit);
    }
}
