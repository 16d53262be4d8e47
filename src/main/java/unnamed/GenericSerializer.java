/*
 * Serializer contract that also exposes its child serializers and type-parameter serializers as
 * arrays.
 */
package unnamed;

public interface GenericSerializer extends SerializerContract {
    SerializerContract[] childSerializers();

    SerializerContract[] typeParametersSerializers();
}
