/*
 * Presents the keys of an ArrayMap2 as a java.util.Set view backed directly by the map, so no copy
 * of the keys is kept. Membership tests, bulk checks and removals are handed to the map's key
 * methods. Size comes from the map's count field, and the array and hash methods read key slots by
 * index through keyAt. Clearing the view clears the whole map, and add or addAll always throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ArrayMapKeySet implements Set {
    public final ArrayMap2 map;

    public ArrayMapKeySet(ArrayMap2 map) {
        this.map = map;
    }

    @Override
    public final boolean add(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object object) {
        return this.map.containsKey(object);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.containsAllKeys(collection);
    }

    @Override
    public final boolean equals(Object object) {
        ArrayMap2 map = this.map;
        // The result is true for any Set with the same size whose elements are all keys. If the
        // membership check throws NullPointerException or ClassCastException, the sets count as
        // unequal instead of the error escaping, as the Set contract allows.
        if (this == object) {
            return true;
        }
        if (object instanceof Set) {
            Set set = (Set) object;
            try {
                if (map.count == set.size() && map.containsAllKeys(set)) {
                    return true;
                }
            } catch (NullPointerException | ClassCastException ignored) {
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        ChapterDetailMap map = this.map;
        int index = map.count;
        int hash = 0;
        Object obj = null;
        // Sums key hash codes, with null counted as 0, so the result matches the Set.hashCode rule
        // for the same elements. Slots are walked from count-1 down to 0.
        for (index -= 1; index >= 0; --index) {
            obj = map.keyAt(index);
            hash += ((obj == null) ? 0 : obj.hashCode());
        }
        return hash;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new ArrayMapIterator(this.map, 0);
    }

    @Override
    public final boolean remove(Object object) {
        ChapterDetailMap map = this.map;
        // A negative index means the key is absent and nothing changes. Otherwise removeAt drops
        // the map entry at that slot.
        int e = map.indexOfKey(object);
        if (e >= 0) {
            map.removeAt(e);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return this.map.removeAllKeys(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        return this.map.retainKeys(collection);
    }

    @Override
    public final int size() {
        return this.map.count;
    }

    @Override
    public final Object[] toArray(Object[] objectArr) {
        ChapterDetailMap map = this.map;
        int size = map.count;
        // An array that is too short is replaced by a new one of the same component type and exact
        // size, and the caller's array is then left untouched.
        if (objectArr.length < size) {
            objectArr = (Object[]) Array.newInstance(objectArr.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; ++i) {
            objectArr[i] = map.keyAt(i);
        }
        // An array with spare room gets null right after the last key, as Collection.toArray
        // requires. Example: count 3 and length 5 puts keys at 0..2, null at 3, and leaves 4 as it
        // was.
        if (objectArr.length > size) {
            objectArr[size] = null;
        }
        return objectArr;
    }

    @Override
    public final Object[] toArray() {
        ChapterDetailMap map = this.map;
        int size = map.count;
        Object[] objectArr = new Object[size];
        for (int i = 0; i < size; ++i) {
            objectArr[i] = map.keyAt(i);
        }
        return objectArr;
    }
}
