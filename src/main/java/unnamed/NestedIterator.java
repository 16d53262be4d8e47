/*
 * Flattens an iterator of ImmutableCollections: next drains the current inner iterator and pulls
 * the next collection from outerIterator only once that one is exhausted. Both fields must be set
 * before use.
 */
package unnamed;

import com.google.common.collect.ImmutableCollection;

public final class NestedIterator extends ReadOnlyIterator {
    public ReadOnlyIterator outerIterator;
    public ReadOnlyIterator innerIterator;

    @Override
    public final Object next() {
        if (!this.innerIterator.hasNext()) {
            this.innerIterator = ((ImmutableCollection) this.outerIterator.next()).iterator();
        }
        return this.innerIterator.next();
    }

    @Override
    public final boolean hasNext() {
        return this.innerIterator.hasNext() || this.outerIterator.hasNext();
    }
}
