/*
 * Iterator whose behaviour depends on its mode. Mode 0 wraps a map entry iterator and hands back
 * its entries. Any other mode yields elements cast to String and refuses removal. The zzbe
 * constructor iterates the key set of that object's map field a and uses mode 3.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzbe;
import com.google.protobuf.LazyField;

import java.util.Iterator;
import java.util.Map;

public final class MapIterator implements Iterator {

    public final int mode;
    public Iterator iterator;

    public MapIterator(zzbe eventParams) {
        this.mode = 3;
        Iterator it = eventParams.a.keySet().iterator();
        this.iterator = it;
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0: {
                Map.Entry entry = (Map.Entry) this.iterator.next();
                // entries holding a LazyField are handed out wrapped
                if (entry.getValue() instanceof LazyField) {
                    LazyMapEntry lazyEntry = new LazyMapEntry();
                    lazyEntry.entry = entry;
                    entry = lazyEntry;
                }
                return entry;
            }
            default:
                // Non-zero modes cast each element to String, so the wrapped iterator must yield
                // strings.
                return (String) this.iterator.next();
        }
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                // Only mode 0 supports removal, and it delegates to the wrapped iterator.
                this.iterator.remove();
                return;
            case 1:
            case 2:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException("Remove not supported");
        }
    }

    public MapIterator(int mode) {
        this.mode = mode;
    }

    public MapIterator(Iterator iterator) {
        this.mode = 0;
        this.iterator = iterator;
    }
}
