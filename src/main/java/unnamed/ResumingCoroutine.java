/*
 * Coroutine whose body is created in the constructor but only started when runBody runs. The body
 * is resumed once with Unit through the context's interceptor, with this object as both receiver
 * and completion.
 */
package unnamed;

import kotlin.Result;

import kotlinx.coroutines.DispatchException;

public final class ResumingCoroutine extends CoroutineAwaiter {
    public final Continuation2 job;

    public ResumingCoroutine(CoroutineContext coroutineContext, Function2 function2) {
        super(coroutineContext, false);
        this.job = CoroutineIntrinsics.createCoroutineUnintercepted(function2, this, this);
    }

    @Override
    public final void runBody() {
        try {
            Continuation2 job = this.job;
            try {
                // A failure thrown while starting is first unwrapped from DispatchException. It is
                // then delivered to this coroutine as a failed result and thrown to the caller, so
                // both see the same cause.
                ContinuationResumer.resumeCancellableWith(CoroutineIntrinsics.intercepted(job), Result.constructor_impl(UnitValue.INSTANCE));
                return;
            } catch (Throwable th) {
                Throwable cause = th;
                if (cause instanceof DispatchException) {
                    cause = ((DispatchException) cause).getCause();
                }
                resumeWith(Result.constructor_impl(kotlin.b.a(cause)));
                throw cause;
            }
        } catch (Throwable thrown) {
            // The outer catch only rethrows, so the throwable reaches runBody's caller unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
