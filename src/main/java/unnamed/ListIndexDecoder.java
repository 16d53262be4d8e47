/*
 * Decodes a ListWrapper element by element. nextIndex hands out 0 to size-1 and then -1, encodeKey
 * turns an index into its decimal tag, and decodeValue parses the tag back to fetch that item.
 * Example: three items yield 0, 1, 2, then -1, and an empty list yields -1 at once.
 */
package unnamed;

public final class ListIndexDecoder extends TreeDecoder {
    public final int size;
    public int index;
    public final ListWrapper sourceList;

    public ListIndexDecoder(JsonFormat json, ListWrapper sourceList) {
        super(json, null);
        this.sourceList = sourceList;
        this.size = this.sourceList.items.size();
        this.index = -1;
    }

    @Override
    public final int nextIndex(ElementCallback serialDescriptor) {
        int current = this.index;
        if (current < this.size - 1) {
            this.index = current + 1;
            return this.index;
        } else {
            return -1;
        }
    }

    @Override
    public final ValueSerializable decodeValue(String tag) {
        int position = Integer.parseInt(tag);
        return (ValueSerializable) (this.sourceList.items.get(position));
    }

    @Override
    public final String encodeKey(ElementCallback serialDescriptor, int index) {
        return String.valueOf(index);
    }

    @Override
    public final ValueSerializable getRoot() {
        return this.sourceList;
    }
}
