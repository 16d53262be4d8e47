/*
 * Wraps a delegate continuation so an awaitable coroutine can hand its final state back. Both
 * hand-back paths first convert the state with BindingBase.recoverResult.
 */
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public class SuspendCallbackImpl extends AbstractAwaitable implements CoroutineFrame {

    public final Continuation2 delegate;

    public SuspendCallbackImpl(Continuation2 delegate, CoroutineContext context) {
        super(context, true);
        this.delegate = delegate;
    }

    public void onResumeHook() {
    }

    @Override
    public final boolean isScoped() {
        return true;
    }

    @Override
    public void afterCompletion(Object state) {
        // Completion goes through the intercepted delegate with cancellable resumption, while
        // afterResume calls delegate.resumeWith directly.
        ContinuationResumer.resumeCancellable(CoroutineScopes.intercepted(delegate), BindingBase.recoverResult(state));
    }

    @Override
    public void afterResume(Object state) {
        delegate.resumeWith(BindingBase.recoverResult(state));
    }

    @Override
    public final CoroutineFrame getCallerFrame() {
        return delegate instanceof CoroutineFrame ? (CoroutineFrame) delegate : null;
    }
}
