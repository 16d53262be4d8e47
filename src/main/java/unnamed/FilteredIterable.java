/*
 * Lazy sequence that stores a source sequence, a ValueTransform and an includeEmpty flag, and
 * hands iteration to a SequenceIterator built from this object.
 */
package unnamed;

import java.util.Iterator;

public final class FilteredIterable implements ItemSequence {

    public final ItemSequence source;

    public final ValueTransform predicate;
    public final boolean includeEmpty;

    @Override
    public final Iterator iterator() {
        return new SequenceIterator(this);
    }

    public FilteredIterable(ItemSequence source, boolean includeEmpty, ValueTransform predicate) {
        super();
        // getClass() throws NullPointerException for a null predicate, so a null one is rejected
        // at construction.
        predicate.getClass();
        this.source = source;
        this.includeEmpty = includeEmpty;
        this.predicate = predicate;
    }
}
