/*
 * Wraps a continuation with a fixed coroutine context, so getContext returns the stored context
 * instead of the delegate's while resumption goes straight to the delegate.
 */
package unnamed;

public final class DelegatingContinuation implements Continuation2,CoroutineStackFrame {
    public final Continuation2 delegate;
    public final CoroutineContext context;

    public DelegatingContinuation(Continuation2 delegate, CoroutineContext context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public CoroutineStackFrame getCallerFrame() {
        Continuation2 delegate = this.delegate;
        // The caller frame is the delegate only when it is itself a stack frame; otherwise null
        // ends the frame chain.
        Object frame = delegate instanceof CoroutineStackFrame ? delegate : null;
        return (CoroutineStackFrame )frame;
    }

    @Override
    public CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public void resumeWith(Object object) {
        this.delegate.resumeWith(object);
    }
}
