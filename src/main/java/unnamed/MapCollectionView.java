/*
 * A live Collection view of the values in an ArrayMap2: removing or clearing through it changes
 * the map, and adding is refused. Every operation goes through the map's value index:
 * indexOfValue, valueAt, removeAt and size.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class MapCollectionView implements Collection {
    public final ArrayMap2 backingMap;
    
    public MapCollectionView(ArrayMap2 arrayMap){
        this.backingMap = arrayMap;
    }
    
    /**
     * No key is available to add a value under, so adding through this view always throws.
     */
    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public final void clear() {
        this.backingMap.clear();
    }
    
    @Override
    public final boolean contains(Object obj) {
        // A value counts as present when indexOfValue finds it at index 0 or above.
        return this.backingMap.indexOfValue(obj) >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        // Stops at the first missing element; an empty argument gives true.
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return this.backingMap.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new ArrayMapIterator(this.backingMap, 1);
    }

    @Override
    public final boolean remove(Object obj) {
        SelectedSet selectedSet = this.backingMap;
        // Removes only the first entry holding this value, and returns false without changing
        // anything when the value is absent.
        int index = selectedSet.indexOfValue(obj);
        if (index < 0) {
            return false;
        }
        selectedSet.removeAt(index);
        return true;
    }
    
    @Override
    public final boolean removeAll(Collection collection) {
        SelectedSet selectedSet = this.backingMap;
        int i = 0;
        boolean z = false;
        // After a removal, i is stepped back and count shrunk, so the entry that moves into slot i
        // is checked next. For example, with values [a, b, c] and argument {a, b}, a and then b
        // are removed at index 0, c stays, and the result is true.
        for (int count = selectedSet.size; i < count; count = count) {
            if (collection.contains(selectedSet.valueAt(i))) {
                selectedSet.removeAt(i);
                i--;
                count--;
                z = true;
            }
            i++;
        }
        return z;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        SelectedSet selectedSet = this.backingMap;
        int i = 0;
        boolean z = false;
        // Works like removeAll with the test inverted, so an empty argument removes every value.
        for (int count = selectedSet.size; i < count; count = count) {
            if (!collection.contains(selectedSet.valueAt(i))) {
                selectedSet.removeAt(i);
                i--;
                count--;
                z = true;
            }
            i++;
        }
        return z;
    }

    @Override
    public final int size() {
        return this.backingMap.size;
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        SelectedSet selectedSet = this.backingMap;
        int count = selectedSet.size;
        // If the array is too small, a new one is made with the same component type and exactly
        // size elements. Otherwise the caller's array is filled in place.
        if (objArr.length < count) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), count);
        }
        for (int i = 0; i < count; i++) {
            objArr[i] = selectedSet.valueAt(i);
        }
        // Following the Collection contract, a null is written just after the last value when the
        // array has room left.
        if (objArr.length > count) {
            objArr[count] = null;
        }
        return objArr;
    }

    @Override
    public final Object[] toArray() {
        SelectedSet selectedSet = this.backingMap;
        int count = selectedSet.size;
        // The values come out in index order.
        Object[] objArr = new Object[count];
        for (int i = 0; i < count; i++) {
            objArr[i] = selectedSet.valueAt(i);
        }
        return objArr;
    }
    
}
