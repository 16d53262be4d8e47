/*
 * Serializes a ListWrapper as a JSON array, using ListElementSerializer for each element. Both
 * directions first pass the reader or writer through AppUtils3. deserialize decodes a List and
 * wraps it. serialize opens an indexed collection sized to the list and writes the elements by
 * position.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class RbListSerializer implements SerializerContract
{
    public static final JsonArrayDescriptor descriptor;
    public static final RbListSerializer instance;
    
    static {
        instance = new RbListSerializer();
        descriptor = JsonArrayDescriptor.instance;
    }
    
    @Override
    public final Object deserialize(final ValueReader valueReader) {
        AppUtils3.asJsonDecoder(valueReader);
        return new ListWrapper((List)new ListCollectionAdapter(ListElementSerializer.instance, 0).decode(valueReader));
    }
    
    @Override
    public final ElementCallback getDescriptor() {
        return RbListSerializer.descriptor;
    }
    
    @Override
    public final void serialize(final ValueWriter valueWriter, final Object o) {
        final ListWrapper listWrapper = (ListWrapper)o;
        listWrapper.getClass();
        AppUtils3.asJsonEncoder(valueWriter);
        final SerializerContract instance = ListElementSerializer.instance;
        final ListDescriptor listDescriptor = new ListDescriptor(Objects.requireNonNull(instance.getDescriptor()), 1);
        final int size = listWrapper.size();
        final ByteSink indexedDescriptor = valueWriter.getIndexedDescriptor(listDescriptor, size);
        final Iterator iterator = listWrapper.iterator();
        // The loop runs size times and advances the iterator in step, so index i gets the i-th
        // element in iteration order.
        for (int i = 0; i < size; ++i) {
            indexedDescriptor.encodeElement(listDescriptor, i, instance, iterator.next());
        }
        // Closes the array after the last element; for an empty list it is called right after the
        // collection is opened.
        indexedDescriptor.endCollection(listDescriptor);
    }
}
