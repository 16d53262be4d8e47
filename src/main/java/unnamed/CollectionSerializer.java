/*
 * Serializes a collection as an indexed group of elements. serialize asks the subclass for the
 * size and an iterator, then opens a sink sized to that count. It writes each element at its index
 * with the shared element serializer and closes the sink with the same descriptor. readElement
 * goes the other way for one index: it reads a group with the element serializer and hands the
 * result to the subclass's setElement together with the caller's builder.
 */
package unnamed;

import java.util.Iterator;

public abstract class CollectionSerializer extends BaseCollectionSerializer {
    public final SerializerContract serializer;

    public CollectionSerializer(SerializerContract serializer) {
        this.serializer = serializer;
    }

    @Override
    public void readElement(FieldReader reader, int index, Object builder) {
        this.setElement(index, builder, reader.readGroup(this.getDescriptor(), index, this.serializer, (Object)null));
    }

    @Override
    public void serialize(ValueWriter writer, Object value) {
        int size = this.collectionSize(value);
        ElementCallback descriptor = this.getDescriptor();
        ByteSink sink = writer.getIndexedDescriptor(descriptor, size);
        Iterator iterator = this.collectionIterator(value);

        // The loop is bounded by size rather than hasNext, so the iterator must yield at least
        // size elements, and any elements beyond size are never written.
        for(int index = 0; index < size; ++index) {
            ElementCallback elementDescriptor = this.getDescriptor();
            SerializerContract elementSerializer = this.serializer;
            Object element = iterator.next();
            sink.writeElement(elementDescriptor, index, elementSerializer, element);
        }

        sink.end(descriptor);
    }

    public abstract void setElement(int index, Object builder, Object element);
}
