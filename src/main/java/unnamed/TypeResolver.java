/*
 * Resolves a protobuf type, an id string and two annotated types into a callable descriptor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;

public interface TypeResolver {
    public AbstractCallableDescriptor resolveClass(ProtoBuf$Type proto, String id, AnnotatedTypeBase first, AnnotatedTypeBase second);
}
