/*
 * Multiset entry that remembers an element and a cached slot in the multiset's parallel elements
 * and counts arrays.
 */
package unnamed;

public final class ElementEntry extends AbstractMultisetEntry {

    public final ElementMultiset multiset;
    public final Object element;
    public int index;

    /**
     * The element is read from the slot once here, so index must be valid at construction.
     */
    public ElementEntry(ElementMultiset multiset, int index) {
        super(0);
        this.multiset = multiset;
        this.element = multiset.elements[index];
        this.index = index;
    }

    @Override
    public final int getCount() {
        int index = this.index;
        Object element = this.element;
        ElementMultiset multiset = this.multiset;
        // The cached slot may be stale after the backing arrays changed.
        if (index == -1 || index >= multiset.size || !BaseModel.equalsSafely(element, multiset.elements[index])) {
            this.index = multiset.indexOf(element);
        }
        int current = this.index;
        // When the fresh lookup finds nothing (-1) the count is 0; otherwise the refreshed slot is
        // kept for later calls.
        if (current == -1) {
            return 0;
        }
        return multiset.counts[current];
    }

    @Override
    public final Object getElement() {
        return this.element;
    }
}
