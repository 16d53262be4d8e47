/*
 * Runnable that reports an elapsed delay to one of two targets chosen by constructor: a TaskQueue
 * directly, or the task queue of a TaskHolder2's owning Controller. Both constructors reject null
 * targets at once.
 */
package unnamed;

import j$.util.Objects;

public final class ScheduledAction implements Runnable {
    public final int kind;
    public final long delayMs;
    public final ControllerComponent target;

    public ScheduledAction(TaskQueue taskQueue, long delayMs) {
        this.kind = 0;
        this.delayMs = delayMs;
        Objects.requireNonNull(taskQueue);
        this.target = taskQueue;
    }

    public ScheduledAction(TaskHolder2 taskHolder, long delayMs) {
        this.kind = 1;
        this.delayMs = delayMs;
        Objects.requireNonNull(taskHolder);
        this.target = taskHolder;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        long delayMs = this.delayMs;
        ControllerComponent target = this.target;
        switch (kind) {
            case 0:
                ((TaskQueue) target).onDelayElapsed(delayMs);
                return;
            default:
                TaskHolder2 holder = (TaskHolder2) target;
                // The holder's owner must be a Controller; its queue is initialised before use,
                // and pendingAction is cleared only after the timer callback returns.
                TaskQueue queue = ((Controller) holder.owner).taskQueue;
                Controller.ensureInitialized(queue);
                queue.onTimerElapsed(delayMs);
                holder.pendingAction = null;
        }
    }
}
