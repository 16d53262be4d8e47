/*
 * Timeout that ignores all deadline and timeout requests: clearing does nothing, and both setters
 * return this instance.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class NoOpTimeout extends Timeout {

    @Override // unnamed.Timeout
    public final void clearDeadline() {
    }

    @Override // unnamed.Timeout
    public final Timeout deadlineNanos(long deadlineNanos) {
        return this;
    }

    @Override // unnamed.Timeout
    public final Timeout timeoutWithUnit(long timeout, TimeUnit unit) {
        return this;
    }
}
