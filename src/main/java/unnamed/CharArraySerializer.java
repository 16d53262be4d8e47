/*
 * Encodes and decodes char arrays one element at a time through the CHAR_ARRAY field serializer
 * passed to PrimitiveCoder. Decoding starts from newEmpty or toBuilder, which wraps an array in a
 * CharArrayBuilder. Each read call then appends one char to that builder. Encoding hands chars 0
 * to size-1 to a ByteSink, each tagged with its index.
 */
package unnamed;

public final class CharArraySerializer extends PrimitiveCoder {
    public static final CharArraySerializer INSTANCE = new CharArraySerializer(CharSerializers.CHAR_ARRAY);

    @Override
    public final Object newEmpty() {
        return new char[0];
    }

    @Override
    public final Object toBuilder(Object obj) {
        char[] chars = (char[]) obj;
        CharArrayBuilder charArrayBuilder = new CharArrayBuilder();
        // The builder takes the caller's array as its buffer, and position is set to its length,
        // so later reads append after the existing chars.
        charArrayBuilder.buffer = chars;
        charArrayBuilder.position = chars.length;
        charArrayBuilder.ensureCapacity(10);
        return charArrayBuilder;
    }

    public CharArraySerializer(SerializerContract fieldSerializer) {
        super(fieldSerializer);
    }

    @Override
    public final int getSize(Object obj) {
        char[] chars = (char[]) obj;
        return chars.length;
    }

    @Override
    public final void read(FieldReader reader, int index, Object obj) {
        CharArrayBuilder builder = (CharArrayBuilder) obj;
        char readChar = reader.readChar(this.field, index);
        // ensureRoom runs before the post-increment store, so the write at the old position has a
        // slot in the buffer.
        ArrayBuilderUtils.ensureRoom(builder);
        char[] buffer = builder.buffer;
        int position = builder.position;
        builder.position = position + 1;
        buffer[position] = readChar;
    }

    @Override
    public final void write(ByteSink byteSink, Object obj, int size) {
        char[] chars = (char[]) obj;
        // size, not chars.length, bounds the loop, so a size larger than the array throws
        // ArrayIndexOutOfBoundsException.
        for (int index = 0; index < size; index++) {
            byteSink.writeChar(this.field, index, chars[index]);
        }
    }
}
