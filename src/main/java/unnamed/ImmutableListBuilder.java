/*
 * List builder whose add appends and returns itself for chaining, and whose build marks the
 * storage shared before wrapping elements and count in an ImmutableList.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

public final class ImmutableListBuilder extends ListBuilderBase {
    @Override
    public final FabAnimationBehavior add(Object o) {
        append(o);
        return this;
    }

    public final ImmutableList buildImmutableList() {
        shared = true;
        return ImmutableList.asImmutableList(elements, count);
    }

    public ImmutableListBuilder(int i) {
        super(i);
    }
}
