/*
 * Task that, while holding its owner's lock, registers a completion source as pending, counts a
 * connection attempt, logs when the count was already above zero, and then submits a follow-up
 * task through the owning PendingTasks.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ConnectTask extends TaskCompletionRunnable {

    public final TaskCompletionSource source;
    public final TaskCompletionRunnable callback;
    public final PendingTasks owner;

    /**
     * The first source goes to the superclass, while the status source is the one that execute
     * registers as pending.
     */
    public ConnectTask(PendingTasks manager, TaskCompletionSource source, TaskCompletionSource status, TaskCompletionRunnable runnable) {
        super(source);
        this.owner = manager;
        this.source = status;
        this.callback = runnable;
    }

    @Override
    public final void execute() {
        // Holding owner.lock makes registering, counting and submitting one step for any other
        // code that synchronizes on the same lock.
        synchronized (this.owner.lock) {
            PendingTasks manager = this.owner;
            TaskCompletionSource taskCompletionSource = this.source;
            manager.pendingSources.add(taskCompletionSource);
            taskCompletionSource.getTask().addOnCompleteListener(new TaggedHolder2(12, manager, taskCompletionSource));
            if (this.owner.bindCount.getAndIncrement() > 0) {
                this.owner.logger.log("Already connected to the service.");
            }
            PendingTasks.submitTask(this.owner, callback);
        }
    }
}
