/*
 * Performs lazy writes and compare-and-set updates on the thread, next, head, waiters and value
 * fields through reflective field updaters supplied by the caller. Each cas method retries while
 * the field still holds the expected reference and returns false as soon as another value is seen,
 * so callers can tell a lost race from success.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaterHelper extends CacheManager {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * Each updater must target a field of the object type its method passes in; a mismatch fails
     * with ClassCastException at the call.
     */
    public AtomicUpdaterHelper(AtomicReferenceFieldUpdater threadUpdater,
                               AtomicReferenceFieldUpdater nextUpdater,
                               AtomicReferenceFieldUpdater headUpdater,
                               AtomicReferenceFieldUpdater waitersUpdater,
                               AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.headUpdater = headUpdater;
        this.waitersUpdater = waitersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void lazySetNext(Waiter waiter, Waiter next) {
        // lazySet gives an ordered write without a guarantee that other threads see it
        // immediately.
        nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void lazySetThread(Waiter waiter, Thread thread) {
        threadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final boolean casWaiters(FutureState future, CallbackNode expected, CallbackNode update) {
        while (true) {
            AtomicReferenceFieldUpdater waiters = waitersUpdater;
            // Comparison is by reference: an equal but distinct object in the field counts as a
            // mismatch and returns false.
            if (waiters.compareAndSet(future, expected, update)) {
                return true;
            }
            if (waiters.get(future) != expected) {
                return false;
            }
        }
    }

    @Override
    public final boolean casValue(FutureState future, Object expected, Object update) {
        while (true) {
            AtomicReferenceFieldUpdater value = valueUpdater;
            if (value.compareAndSet(future, expected, update)) {
                return true;
            }
            if (value.get(future) != expected) {
                return false;
            }
        }
    }

    @Override
    public final boolean casHead(FutureState future, Waiter expected, Waiter update) {
        while (true) {
            AtomicReferenceFieldUpdater head = headUpdater;
            if (head.compareAndSet(future, expected, update)) {
                return true;
            }
            if (head.get(future) != expected) {
                return false;
            }
        }
    }
}
