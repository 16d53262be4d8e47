/*
 * Contract for writing structured values. It has a write method per primitive type and for
 * strings, writeObject for values handled by a serializer, and descriptor-based methods that
 * return byte sinks or a child writer for a nested element. endStructure ends the current
 * structure.
 */
package unnamed;

public interface ValueWriter {
    void endStructure();

    PageState getBuilder();

    ByteSink getDescriptor(ElementCallback descriptor);

    ByteSink getIndexedDescriptor(ElementCallback descriptor, int index);

    void writeBoolean(boolean value);

    void writeByte(byte value);

    void writeChar(char value);

    void writeDouble(double value);

    void writeFloat(float value);

    void writeInt(int value);

    void writeLong(long value);

    void writeShort(short value);

    void writeString(String value);

    void writeObject(SerializerContract serializer, Object value);

    void writeIndexed(ElementCallback descriptor, int index);

    ValueWriter visitChild(ElementCallback descriptor);

}
