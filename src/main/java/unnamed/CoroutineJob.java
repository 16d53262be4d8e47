/*
 * Contract for a cancellable unit of work with a lifecycle: start, cancel with a cause, join
 * through a continuation, completion handlers that return disposables, and attaching or listing
 * child jobs.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CoroutineJob extends CoroutineElement {
    boolean isActive();

    CancellationException getCancellationException();

    boolean start();

    void cancel(CancellationException cause);

    Object join(Continuation2 continuation);

    boolean isCancelled();

    Disposable invokeOnCompletion(ValueTransform handler);

    Disposable invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, ValueTransform handler);

    ChildHandle attachChild(ChildJob child);

    JobChildren getChildren();
}
