/*
 * Keeps BatchState objects keyed by int type in a SparseArray, creating each one lazily through
 * getBatch, and reset empties the batch for type 1.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class ViewStateStore {
    public final SparseArray<BatchState> batches = new SparseArray<>();
    public int version = 0;
    /**
     * Membership is by identity (==) rather than equals, so two equal but distinct objects are
     * both kept.
     */
    public final Set<Object> registry = Collections.newSetFromMap(new IdentityHashMap());

    // Returns the batch for the given type, creating it on first use
    public final BatchState getBatch(int type) {
        SparseArray<BatchState> sparseArray = this.batches;
        BatchState batchState = sparseArray.get(type);
        if (batchState != null) {
            return batchState;
        }
        BatchState created = new BatchState();
        sparseArray.put(type, created);
        return created;
    }

    /**
     * Creates the type-1 batch if it does not exist yet, then removes its items from the end, so
     * no remaining elements are shifted.
     */
    public final void reset() {
        BatchState batch = getBatch(1);
        batch.batchSize = 0;
        ArrayList arrayList = batch.items;
        while (arrayList.size() > 0) {
            arrayList.remove(arrayList.size() - 1);
        }
    }
}
