/*
 * Extends CancelledState with a volatile int changed atomically through RESUMED_UPDATER, which
 * looks the field up by its exact name.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ResumedOnce extends CancelledState {
    public static final AtomicIntegerFieldUpdater RESUMED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ResumedOnce.class, "_resumed$volatile");
    private volatile int _resumed$volatile;
    public ResumedOnce(boolean z2, Throwable th) {
        super(z2, th);
    }
}
