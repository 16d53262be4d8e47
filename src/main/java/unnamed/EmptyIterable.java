/*
 * A tree with no content: iteration returns EmptyIterator.INSTANCE, and every child or element
 * lookup, at any index, returns the same EMPTY singleton.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements IndexedTree, MappedMarker {
    public static final EmptyIterable EMPTY = new EmptyIterable();

    @Override
    public IndexedTree getChild(int index) {
        return EMPTY;
    }

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    @Override
    public IndexedTree getElement(int index) {
        return EMPTY;
    }
}
