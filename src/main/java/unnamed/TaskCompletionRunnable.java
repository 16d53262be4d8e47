/*
 * Runnable that calls the subclass's execute and passes any Exception it throws to reportError,
 * which sets that exception on the optional TaskCompletionSource. With the no-argument constructor
 * the source is null, so such failures are dropped. Errors that are not Exceptions propagate out
 * of run.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskCompletionRunnable
        implements Runnable {

    private final TaskCompletionSource taskCompletionSource;

    public abstract void execute();

    public TaskCompletionRunnable() {
        this.taskCompletionSource = null;
    }

    public TaskCompletionRunnable(TaskCompletionSource task) {
        this.taskCompletionSource = task;
    }

    public void reportError(Exception exc) {
        TaskCompletionSource task = this.taskCompletionSource;
        if (task != null) {
            // trySetException leaves an already completed task unchanged instead of throwing.
            task.trySetException(exc);
        }
    }

    public final TaskCompletionSource getTaskCompletionSource() {
        return this.taskCompletionSource;
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception exc) {
            reportError(exc);
        }
    }
}
