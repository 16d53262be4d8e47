/*
 * Presents delegate as a read-only ListIterator of strings. Navigation calls pass through and cast
 * each element to String, while add, set and remove throw UnsupportedOperationException. kind has
 * no effect on behaviour, because both branches of every switch do the same thing.
 */
package unnamed;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {
    public final int kind;
    /**
     * Null until the creator assigns it; every navigation method dereferences it, so it must be
     * set before first use.
     */
    public ListIterator delegate;

    public StringListIterator(int kind) {
        this.kind = kind;
    }

    @Override
    public final void add(Object obj) {
        switch (this.kind) {
            default:
                // The argument is cast before the throw, so a non-String argument fails with
                // ClassCastException instead of UnsupportedOperationException.
                String str = (String) obj;
                throw new UnsupportedOperationException();
            case 0:
                String str2 = (String) obj;
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            default:
                return this.delegate.hasNext();
            case 0:
                return this.delegate.hasNext();
        }
    }

    @Override
    public final boolean hasPrevious() {
        switch (this.kind) {
            default:
                return this.delegate.hasPrevious();
            case 0:
                return this.delegate.hasPrevious();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            default:
                // A non-String element throws ClassCastException here.
                return (String) this.delegate.next();
            case 0:
                return (String) this.delegate.next();
        }
    }

    @Override
    public final int nextIndex() {
        switch (this.kind) {
            default:
                return this.delegate.nextIndex();
            case 0:
                return this.delegate.nextIndex();
        }
    }

    @Override
    public final Object previous() {
        switch (this.kind) {
            default:
                return (String) this.delegate.previous();
            case 0:
                return (String) this.delegate.previous();
        }
    }

    @Override
    public final int previousIndex() {
        switch (this.kind) {
            default:
                return this.delegate.previousIndex();
            case 0:
                return this.delegate.previousIndex();
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            default:
            case 0:
                // Removal is refused in every case, and no call reaches delegate.
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void set(Object obj) {
        switch (this.kind) {
            default:
                String str = (String) obj;
                throw new UnsupportedOperationException();
            case 0:
                String str2 = (String) obj;
                throw new UnsupportedOperationException();
        }
    }
}
