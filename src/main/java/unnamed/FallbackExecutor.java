/*
 * Runs each command on a delegate executor and, when the delegate refuses it with
 * RejectedExecutionException, hands that exception to a failure handler instead of throwing to the
 * caller.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class FallbackExecutor implements Executor {
    public final com.google.common.util.concurrent.a failureHandler;
    public final Executor delegate;

    public FallbackExecutor(Executor executor, com.google.common.util.concurrent.a fallback) {
        this.delegate = executor;
        this.failureHandler = fallback;
    }

    @Override
    public final void execute(Runnable command_u) {
        try {
            this.delegate.execute(command_u);
        } catch (RejectedExecutionException e) {
            // The command is not retried or run elsewhere; only the handler learns of the
            // rejection, and other exceptions still propagate.
            failureHandler.u(e);
        }
    }
}
