/*
 * Counts blocks taken through tryBlock and released through unblock, and refuses new blocks once
 * the closed flag is set; both methods lock the instance so the check and the count change happen
 * together.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class Blocker {

    public final ObjectSupplier source;

    public final AtomicInteger blockCount;

    public final AtomicBoolean closed;

    public Blocker(ObjectSupplier objectSupplier) {
        this.source = objectSupplier;
        this.blockCount = new AtomicInteger(0);
        this.closed = new AtomicBoolean(false);
    }

    public final boolean tryBlock() {
        synchronized (this) {
            if (this.closed.get()) {
                return false;
            }
            this.blockCount.incrementAndGet();
            return true;
        }
    }

    public final void unblock() {
        synchronized (this) {
            this.blockCount.decrementAndGet();
            // A negative count means unblock ran more often than tryBlock succeeded, e.g. one
            // tryBlock then two unblocks leaves -1 and throws.
            if (this.blockCount.get() < 0) {
                throw new IllegalStateException("Unbalanced call to unblock() detected.");
            }
        }
    }
}
