/*
 * Value holder that wraps a list of log requests and derives its equality, hash code and string
 * form from that list alone.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchedLogRequest extends LogRequestBatch {

    public final ArrayList logRequests;

    public BatchedLogRequest(final ArrayList logRequests) {
        this.logRequests = logRequests;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Equal when the wrapped ArrayLists are equal under List.equals: the same elements in the
        // same order.
        if (o instanceof LogRequestBatch && this.logRequests.equals(((BatchedLogRequest) (LogRequestBatch) o).logRequests)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hash comes only from the list, so two batches with equal lists hash alike, as equals
        // requires.
        return 1000003 ^ this.logRequests.hashCode();
    }

    @Override
    public final String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }
}
