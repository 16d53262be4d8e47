/*
 * Declares one repeated int32 extension on ProtoBuf$Class at field number 18000, unpacked, with no
 * message default or enum map, and boxing elements as Integer.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Class;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat$FieldType;

public abstract class ProtoBufExtensions {
    public static final GeneratedExtension REPEATED_INT_EXTENSION = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf$Class.getDefaultInstance(), null, null, 18000, WireFormat$FieldType.INT32, false, Integer.class);
}
