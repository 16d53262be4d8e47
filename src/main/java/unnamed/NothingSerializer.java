/*
 * Serializer for a type with no values. Both serialize and deserialize always throw
 * SerializationException, so only the descriptor is usable, and it is shared through the
 * singleton.
 */
package unnamed;

import kotlinx.serialization.SerializationException;

public final class NothingSerializer implements SerializerContract {
    public static final NothingSerializer INSTANCE = new NothingSerializer();
    public static final NothingDescriptor descriptor = NothingDescriptor.INSTANCE;

    public final Object deserialize(ValueReader valueReader) {
        throw new SerializationException("'kotlin.Nothing' does not have instances");
    }

    public final ElementCallback getDescriptor() {
        return descriptor;
    }

    public final void serialize(ValueWriter valueWriter, Object obj) {
        ((Void) obj).getClass();
        throw new SerializationException("'kotlin.Nothing' cannot be serialized");
    }
}
