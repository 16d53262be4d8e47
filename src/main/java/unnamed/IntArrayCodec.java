/*
 * Converts between IntArrayValue and IntArrayBuilder for the serializer. toBuilder and readElement
 * fill a builder, collectionSize and writeContent read the stored int array, and empty supplies a
 * zero-length value.
 */
package unnamed;

public final class IntArrayCodec extends PrimitiveCoder {

    public IntArrayCodec(SerializerContract dr) {
        super(dr);
    }

    @Override
    public final int collectionSize(Object value) {
        final int[] array = ((IntArrayValue) value).storage;
        return array.length;
    }

    @Override
    public final void readElement(FieldReader gg, int index, Object store) {
        final IntArrayBuilder builder = (IntArrayBuilder) store;
        // getClass() here, and on dest below, acts as a null check.
        builder.getClass();
        int element = gg.readEnum(this.descriptor, index).readInt();
        // Capacity is ensured before the write at position, which then advances by one.
        ArrayBuilderBase.ensureDefaultCapacity(builder);
        builder.buffer[builder.position++] = element;
    }

    @Override
    public final Object toBuilder(Object value) {
        final int[] array = ((IntArrayValue) value).storage;
        final IntArrayBuilder builder = new IntArrayBuilder();
        // The builder starts on the value's own array with position at its length, so decoded
        // elements are appended after the existing ones.
        builder.buffer = array;
        builder.position = array.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final void writeContent(ByteSink dest, Object value, int count) {
        final int[] array = ((IntArrayValue) value).storage;
        dest.getClass();
        // count must not exceed the array length, or indexing throws.
        for (int i = 0; i < count; i++) {
            dest.inlineEncoder(this.descriptor, i).writeInt(array[i]);
        }
    }

    @Override
    public final Object empty() {
        final int[] ints = new int[0];
        return new IntArrayValue(ints);
    }

    public static final IntArrayCodec INSTANCE = new IntArrayCodec(IntArrayDefaults.DEFAULT);
}
