/*
 * Serializer singleton for the JSON null value, described by a descriptor named
 * kotlinx.serialization.json.JsonNull with no elements. Decoding passes the decoder through
 * asJsonDecoder, accepts only a null literal and returns the shared JsonNullValue; encoding passes
 * the encoder through asJsonEncoder, then calls endStructure.
 */
package unnamed;

import kotlinx.serialization.json.internal.JsonDecodingException;

public final class JsonNullSerializer implements SerializerContract {

    public static final JsonNullSerializer INSTANCE = new JsonNullSerializer();
    public static final BuiltSerialDescriptor descriptor = ObjectUtils.createDescriptor("kotlinx.serialization.json.JsonNull", DefaultBindingHolder.DEFAULT, new ElementCallback[0]);

    @Override
    public final Object deserialize(ValueReader decoder) {
        AppUtils3.asJsonDecoder(decoder);
        // Any non-null token fails with a JsonDecodingException before anything is consumed.
        if (decoder.isNextNotNull()) {
            throw new JsonDecodingException("Expected 'null' literal");
        }
        decoder.decodeNull();
        return JsonNullValue.INSTANCE;
    }

    @Override
    public final ElementCallback getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueWriter encoder, Object value) {
        AppUtils3.asJsonEncoder(encoder);
        encoder.endStructure();
    }
}
