/*
 * Extends member deserialization with two reads of a property from its protobuf proto inside a
 * container: one for the property value and one for its metadata.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Property;

public interface PropertyLoader extends MemberDeserializer {
    Object readProperty(SharedSqlStatement container, ProtoBuf$Property proto, AbstractCallableDescriptor expectedType);

    Object readPropertyMetadata(SharedSqlStatement container, ProtoBuf$Property proto, AbstractCallableDescriptor expectedType);
}
