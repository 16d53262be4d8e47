/*
 * Wraps a ContinuationHandler so it can act as a waiter for the object in mutex, forwarding
 * cancellation, context, state and resumption to the wrapped handler. The two resume paths differ
 * in order. tryResume clears the mutex's j entry only after the handler hands back a token.
 * completeResume clears it first and then resumes with a handler built around the mutex.
 */
package unnamed;

public final class MutexContinuation implements CancellableContinuation, SelectInstance {
    public final kotlinx.coroutines.sync.a mutex;
    public final ContinuationHandler continuation;

    public MutexContinuation(kotlinx.coroutines.sync.a mutex, ContinuationHandler continuation) {
        this.mutex = mutex;
        this.continuation = continuation;
    }

    @Override
    public final void invokeOnCancellation(Segment segment, int i) {
        this.continuation.invokeOnCancellation(segment, i);
    }

    @Override
    public final ResumeToken tryResume(Object t, ResultCallback callback) {
        // Any value other than a UnitValue throws ClassCastException here.
        UnitValue unit = (UnitValue) t;
        kotlinx.coroutines.sync.a mutex = this.mutex;
        EventHandlerLambda handler = new EventHandlerLambda(mutex, this);
        ResumeToken token = this.continuation.tryResumeWithHandler(unit, handler);
        // Only a non-null token clears j; on null it stays as it was.
        if (token != null) {
            kotlinx.coroutines.sync.a.j.set(mutex, null);
        }
        return token;
    }

    @Override
    public final boolean cancel(Throwable th) {
        return this.continuation.cancel(th);
    }

    @Override
    public final CoroutineContext getContext() {
        return this.continuation.context;
    }

    @Override
    public final void completeResume(Object obj, ResultCallback callback) {
        kotlinx.coroutines.sync.a.j.set(this.mutex, null);
        ResultDispatcher restore = new ResultDispatcher(this.mutex, this);
        ContinuationHandler cont = this.continuation;
        // Resumes with the fixed UnitValue.INSTANCE in the handler's own resumeMode; obj is not
        // used.
        cont.resumeImpl(UnitValue.INSTANCE, cont.resumeMode, new EventHandlerLambda(restore, 0));
    }

    @Override
    public final boolean isActive() {
        // Active only while the wrapped handler's state is still an IncompleteState.
        return this.continuation.getState() instanceof IncompleteState;
    }

    @Override
    public final void resumeWith2(Object r2) {
        this.continuation.resumeWith2(r2);
    }

    @Override
    public final void resumeWith(Object obj) {
        this.continuation.resumeWith(obj);
    }
}
