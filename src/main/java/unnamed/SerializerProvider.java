/*
 * Hands out ModelSerializer.INSTANCE as its SerializerContract on every call.
 */
package unnamed;

public final class SerializerProvider {

    public final SerializerContract serializer() {
        return ModelSerializer.INSTANCE;
    }
}
