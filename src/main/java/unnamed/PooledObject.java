/*
 * Watches timeouts under one shared lock: enter queues this object with TimeoutScheduler and marks
 * it 1. exit resets it to 0, removing it from the shared queue if it is still queued. Calls must
 * alternate enter then exit, because a second enter without an exit throws.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class PooledObject extends TimeoutBase {
    public static PooledObject head;
    public static final SkeletonScreen queue;
    /**
     * One lock guards the state of every instance and the shared queue.
     */
    public static final ReentrantLock lock;
    public static final Condition condition;
    public static final long IDLE_TIMEOUT_MILLIS;
    public static final long IDLE_TIMEOUT_NANOS;
    public int state;
    public long timestamp;
    public int heapIndex = -1;

    static {
        SkeletonScreen heapQueue = new SkeletonScreen(13, false);
        heapQueue.items = new PooledObject[8];
        queue = heapQueue;
        lock = new ReentrantLock();
        condition = lock.newCondition();
        IDLE_TIMEOUT_MILLIS = 60000L;
        // 60000 ms is 60 seconds, also kept as 60,000,000,000 ns.
        IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(60000L);
    }

    public final void enter() {
        long timeoutNanos = this.timeoutNanos;
        boolean hasDeadline = this.hasDeadline;
        // Nothing to watch without a timeout or a deadline.
        if (timeoutNanos == 0L && !hasDeadline) {
            return;
        }
        ReentrantLock reentrantLock = lock;
        reentrantLock.lock();
        try {
            if (this.state != 0) {
                throw new IllegalStateException("Unbalanced enter/exit");
            }
            this.state = 1;
            TimeoutScheduler.schedule(this);
        } finally {
            reentrantLock.unlock();
        }
    }

    // Returns true if the timeout had already fired (state 2).
    public final boolean exit() {
        ReentrantLock reentrantLock = lock;
        reentrantLock.lock();
        try {
            int previousState = this.state;
            // State is cleared before the checks, so enter can run again whatever exit returns.
            this.state = 0;
            if (previousState == 1) {
                // Still queued, so it is removed here and cannot fire later.
                queue.remove(this);
                return false;
            }
            return previousState == 2;
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Empty by default; the class and method are not final, so subclasses can override it.
     */
    public void timedOut() {
    }
}
