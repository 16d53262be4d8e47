/*
 * Hands out the shared UrlListSerializer instance as this type's serializer.
 */
package unnamed;

public final class PayloadSerializerProvider {
    public final SerializerContract serializer() {
        return UrlListSerializer.INSTANCE;
    }
}
