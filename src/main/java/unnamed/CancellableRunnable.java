/*
 * Runs a cancel action at most once and keeps, under this object's monitor, a flag that is true
 * while that action runs.
 */
package unnamed;

import androidx.transition.Transition;

public final class CancellableRunnable {
    public boolean canceled;
    public TransitionCancelAction listener;
    public boolean cancelInProgress;

    public final void cancel() {
        TransitionCancelAction action;
        synchronized (this) {
            // Later calls return at once, even while the first call is still running the action.
            if (this.canceled) {
                return;
            }
            this.canceled = true;
            this.cancelInProgress = true;
            action = this.listener;
        }
        // The listener runs outside the lock; waiters are woken once it has finished.
        if (action != null) {
            try {
                Runnable runnable2 = (Runnable) action.cancelRunnable;
                Transition transition = (Transition) action.transition;
                Runnable runnable = (Runnable) action.completeRunnable;
                // Without a cancel runnable the transition is canceled and the completion runnable
                // runs; with one, only it runs.
                if (runnable2 == null) {
                    transition.cancel();
                    runnable.run();
                } else {
                    runnable2.run();
                }
            } catch (Throwable e) {
                // A failing action still clears the flag and wakes waiters before the exception is
                // rethrown.
                synchronized (this) {
                    this.cancelInProgress = false;
                    notifyAll();
                }
                throw e;
            }
        }
        synchronized (this) {
            this.cancelInProgress = false;
            notifyAll();
        }
    }
}
