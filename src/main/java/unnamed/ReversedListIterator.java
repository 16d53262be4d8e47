/*
 * Walks a list backwards through the ListIterator interface by driving a forward iterator of the
 * underlying list the other way, so next uses previous and indexes are mirrored. The constructor's
 * mode decides whether changes pass through: mode 0, built from a v54, forwards remove, set and
 * add, while mode 1, built from an ImmutableList2, throws UnsupportedOperationException for all
 * three.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

public final class ReversedListIterator implements ListIterator, IteratorMarker {
    public final ListIterator iterator;
    public final int mode;
    public final Object source;

    /**
     * The inner iterator starts at the position kotlin.collections.a.R0 derives from index and the
     * list.
     */
    public ReversedListIterator(v54 reversedList, int index) {
        this.mode = 0;
        this.source = reversedList;
        this.iterator = reversedList.list.listIterator(kotlin.collections.a.R0(index, reversedList));
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            default:
                return this.iterator.hasPrevious();
            case 0:
                return this.iterator.hasPrevious();
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            default:
                return this.iterator.previous();
            case 0:
                return this.iterator.previous();
        }
    }

    @Override
    public final int nextIndex() {
        switch (this.mode) {
            default:
                ImmutableList2 immutableList = (ImmutableList2) this.source;
                // With 5 elements and inner previousIndex 3, the reversed nextIndex is 4 - 3 = 1.
                return (immutableList.size() - 1) - this.iterator.previousIndex();
            case 0:
                List list = (v54) this.source;
                return (list.size() - 1) - this.iterator.previousIndex();
        }
    }

    @Override
    public final Object previous() {
        switch (this.mode) {
            default:
                return this.iterator.next();
            case 0:
                return this.iterator.next();
        }
    }

    @Override
    public final int previousIndex() {
        switch (this.mode) {
            default:
                ImmutableList2 immutableList = (ImmutableList2) this.source;
                return (immutableList.size() - 1) - this.iterator.nextIndex();
            case 0:
                List list = (v54) this.source;
                return (list.size() - 1) - this.iterator.nextIndex();
        }
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                this.iterator.remove();
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override
    public final void set(Object e) {
        switch (this.mode) {
            case 0:
                this.iterator.set(e);
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override
    public final void add(Object e) {
        switch (this.mode) {
            case 0:
                // Inserting x into inner [a, b, c] with the cursor before c gives [a, b, x, c];
                // stepping back puts the cursor before x, so the reversed view reads [c, x, b, a]
                // and the next reversed next() still returns b, as ListIterator.add requires.
                this.iterator.add(e);
                this.iterator.previous();
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public ReversedListIterator(ImmutableList2 immutableList, int index) {
        this.mode = 1;
        this.source = immutableList;
        this.iterator = ((List) immutableList.list).listIterator(kotlin.collections.a.R0(index, immutableList));
    }
}
