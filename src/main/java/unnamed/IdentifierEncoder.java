/*
 * Writes an identifier record as one named field, "identifier", holding its string. The field key
 * is built once and reused for every call.
 */
package unnamed;

import java.io.IOException;

public final class IdentifierEncoder implements RecordMarker {

    public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();

    public static final EncodedField identifierKey = EncodedField.of("identifier");

    @Override
    public final void encode(Object value, final Object context) throws IOException {

        // The value must be an IdentifiedRecordImpl and the context a FieldEncoder. Otherwise the
        // casts throw ClassCastException.
        IdentifiedRecord record = (IdentifiedRecord) value;

        FieldEncoder encoder = (FieldEncoder) context;

        String identifier = ((IdentifiedRecordImpl) record).identifier;

        encoder.encodeObject(identifierKey, identifier);

    }

}
