/*
 * Collects elements through the superclass and builds an ImmutableSortedSet ordered by the
 * supplied comparator. Both adding methods delegate to the superclass's l0_2 and return this, so
 * calls can be chained.
 */
package unnamed;

import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.q;

import java.util.Comparator;

public final class SortedSetBuilder extends q {

    public final Comparator comparator;

    public SortedSetBuilder(Comparator comparator) {
        super(4);
        // Null check: a null comparator throws here instead of when the set is built.
        comparator.getClass();
        this.comparator = comparator;
    }

    @Override
    public final q l0_2(Object obj) {
        super.l0_2(obj);
        return this;
    }

    @Override
    public final CollectionBuilder add(Object obj) {
        super.l0_2(obj);
        return this;
    }

    @Override
    public final ImmutableSortedSet m0() {
        // The comparator fixes both the order and which elements count as duplicates in the built
        // set.
        ImmutableSortedSet construct = ImmutableSortedSet.construct(this.comparator, this.l, this.k);
        this.l = construct.size();
        this.m = true;
        return construct;
    }
}
