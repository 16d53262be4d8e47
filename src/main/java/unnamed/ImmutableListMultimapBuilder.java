/*
 * Adds entries through b, whose override returns this builder for chaining, and builds an
 * ImmutableListMultimap from a.entrySet(); putQuietly adds the same way but returns nothing.
 */
package unnamed;

import com.google.common.collect.ImmutableListMultimap;

public final class ImmutableListMultimapBuilder extends com.google.common.collect.o {
    @Override
    public final com.google.common.collect.o b(Object obj, Object obj2) {
        super.b(obj, obj2);
        return this;
    }

    public final ImmutableListMultimap build() {
        return ImmutableListMultimap.fromMapEntries(a.entrySet(), null);
    }

    public final void putQuietly(Object obj, Object obj2) {
        super.b(obj, obj2);
    }
}
