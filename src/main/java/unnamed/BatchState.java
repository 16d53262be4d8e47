/*
 * Plain mutable holder: a batch size starting at 5, an untyped item list, and first and last
 * timestamps.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchState {
    public int batchSize = 5;
    public long firstTimestamp;
    public final ArrayList items = new ArrayList();
    public long lastTimestamp;
}
