/*
 * One iterator class serves two lazy, read-only sequence views, chosen once by kind in the
 * constructor. Kind 0 filters the source and yields only the elements whose predicate result
 * equals includeEmpty. Kind 1 flattens: it maps each source element through transform and then
 * iteratorSelector to an inner iterator, yields that iterator's elements, and skips inner
 * iterators that are empty. In both modes hasNext performs the lookahead and records it in state,
 * and next consumes it. Kind 0 uses -1 for not yet checked, 1 for an element waiting in current
 * and 0 for exhausted. Kind 1 uses 0 for not yet checked, 1 for ready and 2 for done.
 */
package unnamed;

import java.util.Iterator;

public final class SequenceIterator implements Iterator, IteratorMarker {
    public final int kind;
    public final ElementSequence source;
    public Object current;
    public final Iterator iterator;
    // Lookahead state; its meaning depends on kind.
    public int state;

    /** Filtering mode (kind 0). */
    public SequenceIterator(FilteredIterable owner) {
        this.kind = 0;
        this.source = owner;
        this.iterator = owner.source.iterator();
        // -1 means no lookahead has run yet; the kind 1 constructor leaves state at 0, which plays
        // the same role there.
        this.state = -1;
    }

    public void advanceToNext() {
        FilteredIterable owner = (FilteredIterable) source;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // The predicate must return a Boolean. With includeEmpty false, an element for which
            // the predicate returns true is skipped and one returning false is kept.
            if (((Boolean) owner.predicate.invoke(next)).booleanValue() == owner.includeEmpty) {
                current = next;
                state = 1;
                return;
            }
        }
        // Recording exhaustion as 0 lets later hasNext calls answer without scanning the source
        // again.
        state = 0;
    }

    public boolean advanceNested() {
        Iterator prev = (Iterator) current;
        // The current inner iterator is drained before the next source element is read.
        if (prev != null && prev.hasNext()) {
            state = 1;
            return true;
        }
        while (iterator.hasNext()) {
            Object element = iterator.next();
            FlatMapSequence owner = (FlatMapSequence) source;
            Iterator next = (Iterator) owner.iteratorSelector.invoke(owner.transform.invoke(element));
            // An element whose inner iterator is empty adds nothing, and the loop moves on to the
            // next source element.
            if (next.hasNext()) {
                current = next;
                state = 1;
                return true;
            }
        }
        state = 2;
        // Once done, current is cleared so the last inner iterator is no longer held.
        current = null;
        return false;
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                if (state == -1) {
                    advanceToNext();
                }
                return state == 1;
            default:
                int state = this.state;
                if (state == 1) return true;
                if (state == 2) return false;
                return advanceNested();
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                if (state == -1) {
                    advanceToNext();
                }
                if (state == 0) {
                    ThrowHelper.throwNoSuchElement();
                    return null;
                }
                Object result = current;
                // Clearing current and resetting state to -1 forces a fresh lookahead, so calling
                // next repeatedly without hasNext still works.
                current = null;
                state = -1;
                return result;
            default:
                if (state == 2) {
                    ThrowHelper.throwNoSuchElement();
                    return null;
                }
                // State 0 means no lookahead yet, so advanceNested is run here to find the next
                // non-empty inner iterator.
                if (state == 0 && !advanceNested()) {
                    ThrowHelper.throwNoSuchElement();
                    return null;
                }
                // Resetting to 0 makes the next hasNext check the same inner iterator again before
                // it moves to another source element.
                state = 0;
                Iterator nested = (Iterator) current;
                return nested.next();
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    /** Flattening mode (kind 1). */
    public SequenceIterator(FlatMapSequence owner) {
        this.kind = 1;
        this.source = owner;
        this.iterator = owner.source.iterator();
    }
}
