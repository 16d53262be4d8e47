/*
 * Cancels a continuation once the job it watches is cancelled. onCancelled reads the cancellation
 * cause from the job. A reusable continuation's delegate may defer that cause; otherwise the
 * continuation is cancelled directly, and it is detached only when it is not reusable.
 */
package unnamed;

public final class ContinuationCanceller extends JobHolder {

    public final ContinuationHandler continuation;

    public ContinuationCanceller(ContinuationHandler continuationHandler) {
        this.continuation = continuationHandler;
    }

    @Override
    public final boolean isCancelled() {
        // Returns true unconditionally, so this holder always reports itself as cancelled.
        return true;
    }

    @Override
    public final void onCancelled(Throwable cause) {
        kotlinx.coroutines.c job = getJob();
        ContinuationHandler continuationHandler = this.continuation;
        Throwable cancellationCause = continuationHandler.getCancellationCause(job);
        // A reusable continuation may defer the cancellation to its delegate instead.
        if (!continuationHandler.isReusable() || !((CancellableDelegate) continuationHandler.delegate).deferCancellation(cancellationCause)) {
            continuationHandler.cancel(cancellationCause);
            // A reusable continuation stays attached after cancel; only a non-reusable one reaches
            // detachChild.
            if (continuationHandler.isReusable()) {
                return;
            }
            continuationHandler.detachChild();
        }
    }
}
