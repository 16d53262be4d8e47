/*
 * Writes typed values for described fields. Each method returns an encoder, so calls can be
 * chained, and any of them may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface FieldEncoder {
    FieldEncoder encodeBoolean(FieldInfo field, boolean value) throws IOException;

    FieldEncoder encodeDouble(FieldInfo field, double value) throws IOException;

    FieldEncoder encodeInt(FieldInfo field, int value) throws IOException;

    FieldEncoder encodeLong(FieldInfo field, long value) throws IOException;

    FieldEncoder encodeObject(FieldInfo field, Object value) throws IOException;
}
