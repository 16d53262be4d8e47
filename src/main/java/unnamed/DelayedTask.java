/*
 * Runnable that passes itself on: when run, it takes the scheduler from its owner's controller,
 * makes sure that scheduler is initialized, and posts an IndexedRunnable carrying this task with
 * tag 9.
 */
package unnamed;

import java.util.Objects;

public final class DelayedTask implements Runnable {
    public final TaggedHolder2 owner;
    public final long timeout;
    public final long interval;

    public DelayedTask(TaggedHolder2 owner, long timeout, long interval) {
        this.owner = (TaggedHolder2) Objects.requireNonNull(owner);
        this.timeout = timeout;
        this.interval = interval;
    }

    @Override
    public final void run() {
        // The casts require the owner's component and controller to be these types; otherwise run
        // throws ClassCastException.
        TaskScheduler scheduler = ((Controller) ((MeasurementMainThreadComponent) this.owner.component).controller)
                .scheduler;
        Controller.ensureInitialized(scheduler);
        scheduler.post(new IndexedRunnable(this, 9));
    }
}
