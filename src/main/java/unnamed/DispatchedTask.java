/*
 * Runs the resumption of a coroutine continuation as a scheduler task. It switches to the
 * continuation's thread context, takes the pending state, and resumes the continuation with a
 * cancellation, a failure or a success value. Subclasses supply takeState and getDelegate, and run
 * casts the delegate to DispatchedContinuation. Thread context is restored in a finally block. A
 * DispatchException is reported through its cause, and any other throwable is wrapped as an
 * internal error and reported through the delegate's context.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Result;

import kotlinx.coroutines.CoroutinesInternalError;
import kotlinx.coroutines.DispatchException;

public abstract class DispatchedTask extends SchedulerTask {
    /**
     * Modes 1 and 2 make run look up the job and check whether it was cancelled before resuming.
     */
    public int resumeMode;

    public abstract Object takeState();

    public abstract Continuation2 getDelegate();

    public DispatchedTask(int i) {
        super(0L, false);
        this.resumeMode = i;
    }

    public void onCancellation(CancellationException cancellationException) {
    }

    public Object getSuccessfulResult(Object obj) {
        return obj;
    }

    /**
     * Only a CancelledState carries an exception; any other state yields null, which run treats as
     * success.
     */
    public Throwable getExceptionalResult(Object obj) {
        CancelledState state = obj instanceof CancelledState ? (CancelledState) obj : null;
        if (state != null) {
            return state.cause;
        }
        return null;
    }

    public final void handleFatalException(Throwable exception) {
        CoroutinesInternalError coroutinesInternalError = new CoroutinesInternalError("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", exception);
        AnimationBase.handleException(getDelegate().getContext(), coroutinesInternalError);
    }

    @Override
    public final void run() {
        ThreadContextState threadContextState;
        try {
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) getDelegate();
            Continuation2 continuation = dispatchedContinuation.continuation;
            Object obj = dispatchedContinuation.countOrElement;
            CoroutineContext context = continuation.getContext();
            Object updateThreadContext = DescriptionFormatter.updateThreadContext(context, obj);
            if (updateThreadContext != DescriptionFormatter.UNDEFINED) {
                threadContextState = ComicUtils.probeCallerFrame(continuation, context, updateThreadContext);
            } else {
                threadContextState = null;
            }
            try {
                CoroutineContext context1 = continuation.getContext();
                Object takeState = takeState();
                Throwable exceptionalResult = getExceptionalResult(takeState);
                CoroutineJob job = null;
                // A pending exception skips the job lookup, so that exception is delivered even if
                // the job is no longer active.
                if (exceptionalResult == null) {
                    boolean cancellable;
                    int i = this.resumeMode;
                    if (i == 1 || i == 2) {
                        cancellable = true;
                    } else {
                        cancellable = false;
                    }
                    if (cancellable) {
                        job = (CoroutineJob) context1.get(JobKey.KEY);
                    }
                }
                // An inactive job overrides a successful state: onCancellation sees the job's
                // exception first, then the continuation resumes with it as a failure.
                if (job != null && !job.isActive()) {
                    CancellationException cancellationException = job.getCancellationException();
                    onCancellation(cancellationException);
                    continuation.resumeWith(Result.constructor_impl(kotlin.ResultKt.createFailure(cancellationException)));
                } else if (exceptionalResult != null) {
                    continuation.resumeWith(Result.constructor_impl(new Result.Failure(exceptionalResult)));
                } else {
                    continuation.resumeWith(Result.constructor_impl(getSuccessfulResult(takeState)));
                }
            } finally {
                // Restores when no caller frame state was probed, or when the probed state reports
                // that it is restored.
                if (threadContextState == null || threadContextState.isRestored()) {
                    DescriptionFormatter.restoreThreadContext(context, updateThreadContext);
                }
            }
        } catch (DispatchException e) {
            AnimationBase.handleException(getDelegate().getContext(), e.getCause());
        } catch (Throwable throwable) {
            handleFatalException(throwable);
        }
    }
}
