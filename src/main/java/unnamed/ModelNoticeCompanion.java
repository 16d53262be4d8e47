package unnamed;

/**
 * Exposes the single shared ModelNoticeSerializer instance as the serializer.
 */
public final class ModelNoticeCompanion {
    public final SerializerContract serializer() {
        return ModelNoticeSerializer.INSTANCE;
    }
}
