/*
 * Iterates the entries of one of three map types, chosen by kind: 0 for ArrayBackedMap, 1 for
 * ListBackedMap and any other value for HybridSortedMap. Each map's entries list is walked by
 * index first, followed by an iterator over its overflow map's entry set. remove deletes either
 * through the map, after the map's checkMutable call, or through the overflow iterator, depending
 * on which part the last returned entry came from.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Iterator {
    public final AbstractMap map;
    /**
     * Index of the last entry returned. It starts at -1 so that the first next reads slot 0, and
     * it keeps rising past the list size once overflow entries are being returned.
     */
    public int index;
    /**
     * Set by next and cleared by remove, so each next allows one remove.
     */
    public boolean canRemove;
    public Iterator delegate;

    public final int kind;

    public MapEntryIterator(AbstractMap map, int kind) {
        this.kind = kind;
        this.map = map;
        index = -1;
    }

    /**
     * Creates the overflow entry-set iterator on first use and keeps it, so its position carries
     * over between calls.
     */
    public final Iterator getDelegate() {
        switch (kind) {
            case 0:
                if (delegate == null) {
                    delegate = ((ArrayBackedMap) map).overflow.entrySet().iterator();
                }
                return delegate;
            case 1:
                if (delegate == null) {
                    delegate = ((ListBackedMap) map).overflow.entrySet().iterator();
                }
                return delegate;
            default:
                if (delegate == null) {
                    delegate = ((HybridSortedMap) map).overflow.entrySet().iterator();
                }
                return delegate;
        }
    }

    @Override
    public boolean hasNext() {
        switch (kind) {
            case 0:
                // Kind 0 and the default check overflow.isEmpty() first, so an empty overflow
                // never creates the iterator; kind 1 always asks the iterator.
                return (index + 1 < ((ArrayBackedMap) map).entries.size()) || !((ArrayBackedMap) map).overflow.isEmpty() && getDelegate().hasNext();
            case 1:
                return (index + 1 < ((ListBackedMap) map).entries.size()) || getDelegate().hasNext();
            default:
                return (index + 1 < ((HybridSortedMap) map).entries.size()) || !((HybridSortedMap) map).overflow.isEmpty() && getDelegate().hasNext();
        }
    }

    // entries of the list part come first, then those of the overflow map
    @Override
    public Object next() {
        switch (kind) {
            case 0:
                canRemove = true;
                index = index + 1;
                if (index < ((ArrayBackedMap) map).entries.size()) {
                    return (Map.Entry) ((ArrayBackedMap) map).entries.get(index);
                }
                return (Map.Entry) getDelegate().next();
            case 1:
                canRemove = true;
                index = index + 1;
                if (index < ((ListBackedMap) map).entries.size()) {
                    return (Map.Entry) ((ListBackedMap) map).entries.get(index);
                }
                return (Map.Entry) getDelegate().next();
            default:
                canRemove = true;
                index = index + 1;
                if (index < ((HybridSortedMap) map).entries.size()) {
                    return (Map.Entry) ((HybridSortedMap) map).entries.get(index);
                }
                return (Map.Entry) getDelegate().next();
        }
    }

    @Override
    public void remove() {
        switch (kind) {
            case 0:
                if (!canRemove) {
                    ThrowHelper2.throwIllegalState("remove() was called before next()");
                    return;
                }

                canRemove = false;
                ArrayBackedMap arrayMap = (ArrayBackedMap) this.map;
                int count = ArrayBackedMap.CLASS_INIT;
                arrayMap.checkMutable();
                // The list entry is removed by slot, and index steps back one so that the next
                // call reads the same slot again. For example, with [a, b, c] after b was returned
                // at index 1, index becomes 0, and if removal shifts c down, the next call returns
                // c from slot 1.
                if (index < arrayMap.entries.size()) {
                    int removeIndex = index;
                    index = index - 1;
                    arrayMap.removeEntryAt(removeIndex);
                } else {
                    // Index is at or past the list size here, so the last entry came from the
                    // overflow iterator, which removes it.
                    getDelegate().remove();
                }
                return;
            case 1:
                if (!canRemove) {
                    ThrowHelper2.throwIllegalState("remove() was called before next()");
                    return;
                }

                canRemove = false;
                ListBackedMap listMap = (ListBackedMap) this.map;
                int count2 = ListBackedMap.CLASS_INIT;
                listMap.checkMutable();
                // Same slot removal and step back as for ArrayBackedMap.
                if (index < listMap.entries.size()) {
                    int removeIndex = index;
                    index = index - 1;
                    listMap.removeEntryAt(removeIndex);
                } else {
                    getDelegate().remove();
                }
                return;
            default:
                if (!canRemove) {
                    ThrowHelper2.throwIllegalState("remove() was called before next()");
                    return;
                }

                canRemove = false;
                HybridSortedMap hybridMap = (HybridSortedMap) this.map;
                int count3 = HybridSortedMap.CLASS_INIT;
                hybridMap.checkMutable();
                // Same slot removal and step back as for ArrayBackedMap.
                if (index < hybridMap.entries.size()) {
                    int removeIndex = index;
                    index = index - 1;
                    hybridMap.removeEntryAt(removeIndex);
                } else {
                    getDelegate().remove();
                }
        }
    }
}
