/*
 * Hands out the shared QuestionHostSerializer instance as this type's serializer.
 */
package unnamed;

public final class ConfigSerializerProvider {
    public final SerializerContract serializer() {
        return QuestionHostSerializer.INSTANCE;
    }
}
