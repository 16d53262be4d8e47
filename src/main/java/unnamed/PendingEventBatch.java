/*
 * Holds a mutable count plus item, pending and extra lists and an insertion-ordered index map, all
 * created empty with zero initial capacity.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class PendingEventBatch {
    /**
     * The only field that can be reassigned after construction.
     */
    public int count;
    public final ArrayList items;
    public final LinkedHashMap indexMap;
    public final ArrayList pending;
    public final ArrayList extras;

    public PendingEventBatch(int count, String name) {
        this.count = count;
        this.items = new ArrayList<>(0);
        this.pending = new ArrayList<>(0);
        this.extras = new ArrayList<>(0);
        this.indexMap = new LinkedHashMap<>(0);
        Iterable kinds = EventKinds.all();
        new ArrayList<>();
        for (EventKind kind : (Iterable<EventKind>) kinds) {
        }
    }
}
