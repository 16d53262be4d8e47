/*
 * Builds a fresh entry set on each call. It pairs each key of the backing IndexedMap with the
 * value at the same position, then drops entries whose value is the UNSET marker. The map must be
 * an IndexedMap, or the cast fails with ClassCastException.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;

public abstract class FilteredEntryMap extends AbstractMap implements Map, MapMarker {
    @Override
    public final Set entrySet() {
        IndexedMap indexedMap = (IndexedMap)this;
        // The list is presized to the key count, or 10 when that count is not known.
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(indexedMap.keys, 10));
        int index = 0;
        for (Object next : indexedMap.keys) {
            int nextIndex = index + 1;
            // The index can only go negative if it wraps past Integer.MAX_VALUE, and that case
            // throws.
            if (index >= 0) {
                MapKey key = (MapKey)next;
                arrayList.add(new AbstractMap.SimpleEntry(key, indexedMap.values[index]));
                index = nextIndex;
            } else {
                ListUtils.throwIndexOverflow();
                throw null;
            }
        }
        // Entries still holding the unset marker are left out of the view.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            Object next2 = iterator.next();
            if (((AbstractMap.SimpleEntry)next2).getValue() != MathUtil.UNSET) {
                linkedHashSet.add(next2);
            }
        }
        return linkedHashSet;
    }
}
