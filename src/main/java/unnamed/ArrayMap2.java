/*
 * Array-backed Map that keeps its entries in the hashes and array storage inherited from
 * SelectedSet and adds the java.util.Map surface on top. The Java 8 default methods are forwarded
 * to the Map$_CC helpers with this map as the target. The entry, key and value views are created
 * on first request and cached in fields. The extra bulk helpers work on keys through containsKey,
 * remove and removeAt.
 */
package unnamed;

import j$.util.Map$_CC;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class ArrayMap2 extends SelectedSet implements Map, j$.util.Map {
    /**
     * Each view is built lazily by its accessor, and the same instance is returned on every later
     * call.
     */
    public EntrySetView mEntrySet;
    public ArrayMapKeySet mKeySet;
    public MapCollectionView mValues;

    public ArrayMap2() {
        super(0);
    }

    public ArrayMap2(int capacity) {
        super(capacity);
    }

    /**
     * Copies the entries of another SelectedSet into this map; a null set leaves the map empty.
     */
    public ArrayMap2(SelectedSet set) {
        super(0);
        int i = 0;
        if (set != null) {
            int count = set.size;
            ensureCapacity(this.size + count);
            if (this.size == 0) {
                // empty map: copy the backing arrays directly
                if (count > 0) {
                    ArrayHelpers.copyIntArray(0, 0, set.hashes, hashes, count);
                    // count << 1 slots are copied because array holds two slots per entry; for
                    // example, 3 entries occupy 6 slots.
                    ArrayHelpers.copyObjectArray(set.array, 0, array, 0, count << 1);
                    this.size = count;
                    return;
                }
            } else {
                for (; i < count; i++) {
                    put(set.keyAt(i), set.valueAt(i));
                }
            }
        }
    }

    /**
     * compute, computeIfAbsent, computeIfPresent, forEach, merge and replaceAll each pass this map
     * to the matching Map$_CC default implementation.
     */
    @Override
    public Object compute(Object key, BiFunction function) {
        return Map$_CC.$default$compute(this, key, function);
    }

    @Override
    public Object computeIfAbsent(Object key, Function function) {
        return Map$_CC.$default$computeIfAbsent(this, key, function);
    }

    @Override
    public Object computeIfPresent(Object key, BiFunction function) {
        return Map$_CC.$default$computeIfPresent(this, key, function);
    }

    @Override
    public void forEach(BiConsumer consumer) {
        Map$_CC.$default$forEach(this, consumer);
    }

    @Override
    public Object merge(Object key, Object value, BiFunction function) {
        return Map$_CC.$default$merge(this, key, value, function);
    }

    @Override
    public void replaceAll(BiFunction function) {
        Map$_CC.$default$replaceAll(this, function);
    }

    @Override
    public final Set entrySet() {
        if (mEntrySet == null) {
            mEntrySet = new EntrySetView(0, this);
        }
        return mEntrySet;
    }

    @Override
    public final Set keySet() {
        if (mKeySet == null) {
            mKeySet = new ArrayMapKeySet(this);
        }
        return mKeySet;
    }

    @Override
    public final Collection values() {
        if (mValues == null) {
            mValues = new MapCollectionView(this);
        }
        return mValues;
    }

    @Override
    public final void putAll(Map map) {
        // Grows the storage once for the worst case, where every incoming key is new, before the
        // puts run.
        ensureCapacity(map.size() + size);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * True only when every key in the collection is present; an empty collection gives true.
     */
    public final boolean containsAllKeys(
            Collection collection) {
        for (Object key : collection) {
            if (!super.containsKey(key)) return false;
        }
        return true;
    }

    /**
     * Reports a change by comparing sizes, so keys that were absent or repeated do not count.
     */
    public final boolean removeAllKeys(
            Collection collection) {
        int oldSize = size;
        for (Object key : collection) super.remove(key);
        return oldSize != size;
    }

    public final boolean retainKeys(Collection collection) {
        int oldSize = size;
        // Walks from the last index down so that removeAt shifting later entries never skips an
        // unvisited one; with keys a, b, c and only b retained, index 2 removes c and index 0
        // removes a.
        for (int i = oldSize - 1; i >= 0; i--) {
            if (!collection.contains(keyAt(i))) {
                removeAt(i);
            }
        }
        return oldSize != size;
    }


}
