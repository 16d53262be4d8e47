/*
 * Wraps a source iterable; each iterator call builds a new com.google.common.base.c around this
 * wrapper.
 */
package unnamed;

import java.util.Iterator;

public final class IterableWrapper<T> implements Iterable<T> {
    public final Iterable<T> source;

    public IterableWrapper(Iterable<T> source) {
        this.source = source;
    }

    @Override
    public final Iterator<T> iterator() {
        return new com.google.common.base.c(this);
    }
}
