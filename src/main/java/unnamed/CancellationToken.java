/*
 * Keeps a cancellation flag and a listener list behind one lock. close marks the token closed only
 * when no listeners are stored. After that, isCancellationRequested, and toString which calls it,
 * throw IllegalStateException.
 */
package unnamed;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;

public final class CancellationToken implements Closeable {
    public final Object lock = new Object();
    public final ArrayList listeners = new ArrayList();
    public boolean cancellationRequested;
    public boolean closed;

    public CancellationToken() {
        // The scheduled executor is read but not kept.
        ScheduledExecutorService scheduled = TaskExecutors.INSTANCE.scheduled;
    }

    @Override
    public final void close() {
        synchronized (this.lock) {
            // Once closed, further close calls do nothing.
            if (!this.closed) {
                Iterator it = this.listeners.iterator();
                // The throw comes before the clear and before closed is set, so a token holding
                // listeners stays open.
                if (it.hasNext()) {
                    // no listener type is accepted here, so any stored entry fails
                    if (it.next() == null) {
                        throw new NullPointerException();
                    }
                    throw new ClassCastException();
                }
                this.listeners.clear();
                this.closed = true;
            }
        }
    }

    public final boolean isCancellationRequested() {
        boolean requested;
        synchronized (this.lock) {
            if (!this.closed) {
                requested = this.cancellationRequested;
            } else {
                throw new IllegalStateException("Object already closed");
            }
        }
        return requested;
    }

    @Override
    public final String toString() {
        Locale locale = Locale.US;
        StringBuilder sb = new StringBuilder();
        sb.append(CancellationToken.class.getName());
        sb.append('@');
        sb.append(Integer.toHexString(hashCode()));
        sb.append("[cancellationRequested=");
        sb.append(Boolean.toString(isCancellationRequested()));
        sb.append("]");
        return sb.toString();
    }
}
