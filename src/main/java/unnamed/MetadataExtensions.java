/*
 * Declares protobuf extension fields that attach JVM-side data to Kotlin metadata messages. They
 * cover method and property signatures, integer flag sets, a nullability boolean and repeated
 * property lists. All are created once in the static initializer, so they exist before any code
 * reads this class's fields. Each is tied to one extended message type and one field number, which
 * decide where its value sits in that message.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Class;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Constructor;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Function;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Package;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Property;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf$JvmMethodSignature;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf$JvmPropertySignature;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat$FieldType;

public abstract class MetadataExtensions {
    public static final GeneratedMessageLite.GeneratedExtension classFlags;
    public static final GeneratedMessageLite.GeneratedExtension classJvmFlags;
    public static final GeneratedMessageLite.GeneratedExtension classOuterFlags;
    public static final GeneratedMessageLite.GeneratedExtension classProperties;
    public static final GeneratedMessageLite.GeneratedExtension constructorSignature;
    public static final GeneratedMessageLite.GeneratedExtension functionFlags;
    public static final GeneratedMessageLite.GeneratedExtension functionSignature;
    public static final GeneratedMessageLite.GeneratedExtension packageFlags;
    public static final GeneratedMessageLite.GeneratedExtension packageProperties;
    public static final GeneratedMessageLite.GeneratedExtension propertyFlags;
    public static final GeneratedMessageLite.GeneratedExtension propertySignature;
    public static final GeneratedMessageLite.GeneratedExtension typeNullable;

    static {
        // Singular extensions take, in order: the extended message's default instance, the default
        // value, the message default instance for message-typed fields (null otherwise), no enum
        // map, the field number, the wire type and the Java value class.
        ProtoBuf$Constructor defaultInstance = ProtoBuf$Constructor.getDefaultInstance();
        WireFormat$FieldType wireFormat$FieldType = WireFormat$FieldType.MESSAGE;
        // Field number 100 repeats across Constructor, Function and Property. This is allowed
        // because an extension number only has to be unique within the message it extends.
        constructorSignature = GeneratedMessageLite.newSingularGeneratedExtension(defaultInstance, JvmProtoBuf$JvmMethodSignature.getDefaultInstance(), JvmProtoBuf$JvmMethodSignature.getDefaultInstance(), null, 100, wireFormat$FieldType, JvmProtoBuf$JvmMethodSignature.class);
        functionSignature = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf$Function.getDefaultInstance(), JvmProtoBuf$JvmMethodSignature.getDefaultInstance(), JvmProtoBuf$JvmMethodSignature.getDefaultInstance(), null, 100, wireFormat$FieldType, JvmProtoBuf$JvmMethodSignature.class);
        ProtoBuf$Function defaultInstance2 = ProtoBuf$Function.getDefaultInstance();
        WireFormat$FieldType wireFormat$FieldType2 = WireFormat$FieldType.INT32;
        // Flag extensions read as 0 when absent, because 0 is passed as the default value.
        functionFlags = GeneratedMessageLite.newSingularGeneratedExtension(defaultInstance2, 0, null, null, 101, wireFormat$FieldType2, Integer.class);
        propertySignature = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf$Property.getDefaultInstance(), JvmProtoBuf$JvmPropertySignature.getDefaultInstance(), JvmProtoBuf$JvmPropertySignature.getDefaultInstance(), null, 100, wireFormat$FieldType, JvmProtoBuf$JvmPropertySignature.class);
        propertyFlags = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf$Property.getDefaultInstance(), 0, null, null, 101, wireFormat$FieldType2, Integer.class);
        // Nullability reads as false when the field is missing.
        typeNullable = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf$Type.getDefaultInstance(), Boolean.FALSE, null, null, 101, WireFormat$FieldType.BOOL, Boolean.class);
        classFlags = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf$Class.getDefaultInstance(), 0, null, null, 101, wireFormat$FieldType2, Integer.class);
        // Repeated extensions take no default value. The false argument marks the list as not
        // packed, which message-typed elements require.
        classProperties = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf$Class.getDefaultInstance(), ProtoBuf$Property.getDefaultInstance(), null, 102, wireFormat$FieldType, false, ProtoBuf$Property.class);
        // ProtoBuf$Class uses numbers 101, 102, 103 and 104 for its four extensions, so none of
        // them overlap.
        classOuterFlags = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf$Class.getDefaultInstance(), 0, null, null, 103, wireFormat$FieldType2, Integer.class);
        classJvmFlags = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf$Class.getDefaultInstance(), 0, null, null, 104, wireFormat$FieldType2, Integer.class);
        packageFlags = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf$Package.getDefaultInstance(), 0, null, null, 101, wireFormat$FieldType2, Integer.class);
        packageProperties = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf$Package.getDefaultInstance(), ProtoBuf$Property.getDefaultInstance(), null, 102, wireFormat$FieldType, false, ProtoBuf$Property.class);
    }
}
