package unnamed;

import com.google.common.collect.ImmutableList;

/** Indexed access to the items of an immutable list. */
public final class ImmutableListView extends IndexedList {

    public final ImmutableList items;

    /**
     * The size is taken once here; the wrapped ImmutableList cannot change afterwards.
     */
    public ImmutableListView(ImmutableList items, int maxSize) {
        super(items.size(), maxSize);
        this.items = items;
    }

    @Override
    public final Object getItem(int index) {
        return items.get(index);
    }

}
