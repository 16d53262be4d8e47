package unnamed;

/**
 * Serializer support for long arrays held in LongArrayWrapper. Decoding goes through a growable
 * LongArrayBuilder: toBuilder seeds it, and then each decoded element is appended to it. Encoding
 * writes the first n stored longs, each as an inline element of the shared descriptor. INSTANCE is
 * the shared instance backed by LongCoder.
 */
public final class LongArrayAdapter extends PrimitiveCoder {
    public static final LongArrayAdapter INSTANCE = new LongArrayAdapter(LongCoder.INSTANCE);

    @Override
    public final int getSize(Object obj) {
        return ((LongArrayWrapper) obj).storage.length;
    }

    @Override
    public final void writeElement(FieldReader decoder, int i, Object obj) {
        LongArrayBuilder longArrayBuilder = (LongArrayBuilder) obj;
        longArrayBuilder.getClass();
        // Despite the method name, this decodes one long at element position i from the decoder
        // and appends it to the builder.
        long value = decoder.decodeInlineElement(descriptor, i).decodeLong();
        // Capacity is made sure before writing, so the slot at the current size exists. Size is
        // then increased by one, which puts each new value right after the last.
        BuilderSupport.ensureDefaultCapacity(longArrayBuilder);
        long[] jArr = longArrayBuilder.values;
        int i2 = longArrayBuilder.size;
        longArrayBuilder.size = i2 + 1;
        jArr[i2] = value;
    }

    @Override
    public final Object toBuilder(Object obj) {
        long[] values = ((LongArrayWrapper) obj).storage;
        LongArrayBuilder longArrayBuilder = new LongArrayBuilder();
        // The builder takes the wrapper's array and starts at its full length, so decoded elements
        // are added after the existing ones.
        longArrayBuilder.values = values;
        longArrayBuilder.size = values.length;
        longArrayBuilder.ensureCapacity(10);
        return longArrayBuilder;
    }

    @Override
    public final Object newEmptyArray() {
        return new LongArrayWrapper(new long[0]);
    }

    @Override
    public final void readElements(ByteSink encoder, Object obj, int i) {
        long[] values = ((LongArrayWrapper) obj).storage;
        encoder.getClass();
        // Writes only the first i elements. If i is larger than the stored array,
        // ArrayIndexOutOfBoundsException is thrown.
        for (int i2 = 0; i2 < i; i2++) {
            encoder.encodeInlineElement(descriptor, i2).encodeLong(values[i2]);
        }
    }

    public LongArrayAdapter(SerializerContract serializerContract) {
        super(serializerContract);
    }
}
