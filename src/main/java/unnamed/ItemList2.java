/*
 * Wraps an ArrayList that can be filled from single items or from arrays, collections, iterables
 * and iterators. The list is later applied to a Path as a series of trim-path operations.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class ItemList2 {
    public final ArrayList items;

    public ItemList2() {
        this.items = new ArrayList();
    }

    public void add(Object item) {
        this.items.add(item);
    }

    /**
     * A null argument is ignored and an empty array adds nothing. Any other type that is not an
     * Object array, Collection, Iterable or Iterator throws UnsupportedOperationException, and
     * this includes primitive arrays. The Collection check comes before Iterable, so collections
     * take the bulk addAll path.
     */
    public void addAll(Object items) {
        if (items == null) {
            return;
        }
        boolean isArray = items instanceof Object[];
        ArrayList list = this.items;
        if (isArray) {
            Object[] array = (Object[]) items;
            if (array.length > 0) {
                // Capacity is grown once for the whole array before the elements are copied.
                list.ensureCapacity(list.size() + array.length);
                Collections.addAll(list, array);
                return;
            }
            return;
        }
        if (items instanceof Collection) {
            list.addAll((Collection) items);
            return;
        }
        if (items instanceof Iterable) {
            for (Object obj : (Iterable) items) {
                list.add(obj);
            }
            return;
        }
        if (items instanceof Iterator) {
            Iterator it = (Iterator) items;
            while (it.hasNext()) {
                list.add(it.next());
            }
            return;
        }
        throw new UnsupportedOperationException("Don't know how to spread " + items.getClass());
    }

    public void applyToPath(Path path) {
        ArrayList arrayList = this.items;
        int size = arrayList.size();
        // Applied from the last item to the first.
        while (true) {
            size--;
            if (size >= 0) {
                // Every non-null element must be a TrimPathContent, or this cast throws
                // ClassCastException. Null and hidden items are skipped.
                TrimPathContent item = (TrimPathContent) arrayList.get(size);
                Matrix matrix = StreamCloser.tempMatrix;
                if (item != null && !item.hidden) {
                    // Start and end are divided by 100 and offset by 360. So start 25, end 75 and
                    // offset 90 become 0.25, 0.75 and 0.25.
                    StreamCloser.applyTrimPath(
                            path,
                            item.start.getFloatValue() / 100.0f,
                            item.end.getFloatValue() / 100.0f,
                            item.offset.getFloatValue() / 360.0f);
                }
            } else {
                return;
            }
        }
    }

    public ItemList2(int initialCapacity) {
        this.items = new ArrayList(initialCapacity);
    }
}
