/*
 * Declares lookups that return the annotations attached to elements described by Kotlin metadata
 * protobuf messages. Most take a SharedSqlStatement container together with the element's proto
 * and, for callables, an AnnotatedCallableKind. The type and type parameter lookups instead take a
 * StringResolver and return an ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$EnumEntry;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Property;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeParameter;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$ValueParameter;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind;

public interface ProtoAnnotationLoader {
    /**
     * Parameter lookups also receive the owning callable's message and kind plus an int id
     * alongside the parameter proto.
     */
    List loadExtensionReceiverParameterAnnotations(SharedSqlStatement sharedSqlStatement, Message2 message, AnnotatedCallableKind annotatedCallableKind, int id, ProtoBuf$ValueParameter protoBuf$ValueParameter);

    List loadValueParameterAnnotations(SharedSqlStatement sharedSqlStatement, Message2 message, AnnotatedCallableKind annotatedCallableKind, int id, ProtoBuf$ValueParameter protoBuf$ValueParameter);

    /**
     * The one lookup keyed by a PropertyContainer alone, with no separate proto argument.
     */
    List getPropertyAnnotations(PropertyContainer propertyContainer);

    List loadCallableAnnotations(SharedSqlStatement sharedSqlStatement, Message2 message, AnnotatedCallableKind annotatedCallableKind);

    List loadEnumEntryAnnotations(SharedSqlStatement sharedSqlStatement, ProtoBuf$EnumEntry protoBuf$EnumEntry);

    List loadPropertyBackingFieldAnnotations(SharedSqlStatement sharedSqlStatement, ProtoBuf$Property protoBuf$Property);

    List loadPropertyDelegateFieldAnnotations(SharedSqlStatement sharedSqlStatement, ProtoBuf$Property protoBuf$Property);

    ArrayList loadTypeParameterAnnotations(ProtoBuf$TypeParameter protoBuf$TypeParameter, StringResolver stringResolver);

    List loadFunctionAnnotations(SharedSqlStatement sharedSqlStatement, Message2 message, AnnotatedCallableKind annotatedCallableKind);

    ArrayList loadTypeAnnotations(ProtoBuf$Type protoBuf$Type, StringResolver stringResolver);
}
