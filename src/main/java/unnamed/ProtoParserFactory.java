/*
 * Parses Kotlin metadata protobuf messages, with the message type fixed when the factory is built.
 * The stored index selects one of 25 message classes. Each parseFrom call constructs that class
 * from the coded input and the extension registry, so one factory instance serves one message
 * type. Parse failures reach the caller as InvalidProtocolBufferException.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Annotation;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Class;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$CompilerPluginData;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Constructor;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Contract;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Effect;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$EnumEntry;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Expression;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Function;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Package;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$PackageFragment;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Property;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$QualifiedNameTable;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$StringTable;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeAlias;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeParameter;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeTable;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$ValueParameter;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$VersionRequirement;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$VersionRequirementTable;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf$JvmFieldSignature;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf$JvmMethodSignature;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf$JvmPropertySignature;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf$StringTableTypes;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

public final class ProtoParserFactory extends AbstractMessageParser {
    /**
     * Fixed at construction. Values 0 to 23 map to the listed message types, and any other value,
     * negative ones included, maps to the version requirement table.
     */
    public final int index;

    public ProtoParserFactory(int index) {
        this.index = index;
        super();
    }

    /**
     * Every call builds a new message object, and the third constructor argument is null in all
     * cases.
     */
    @Override
    public final Object parseFrom(CodedInput input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        switch (index) {
            // Indices 0 to 3 pick JVM-specific messages: field, method and property signatures,
            // then string table types.
            case 0:
                return new JvmProtoBuf$JvmFieldSignature(input, extensionRegistry, null);
            case 1:
                return new JvmProtoBuf$JvmMethodSignature(input, extensionRegistry, null);
            case 2:
                return new JvmProtoBuf$JvmPropertySignature(input, extensionRegistry, null);
            case 3:
                return new JvmProtoBuf$StringTableTypes(input, extensionRegistry, null);
            // Indices 4 to 23 pick core metadata messages in alphabetical order of their names,
            // from Annotation to VersionRequirement; for example, index 12 parses a Function and
            // index 18 a Type.
            case 4:
                return new ProtoBuf$Annotation(input, extensionRegistry, null);
            case 5:
                return new ProtoBuf$Class(input, extensionRegistry, null);
            case 6:
                return new ProtoBuf$CompilerPluginData(input, extensionRegistry, null);
            case 7:
                return new ProtoBuf$Constructor(input, extensionRegistry, null);
            case 8:
                return new ProtoBuf$Contract(input, extensionRegistry, null);
            case 9:
                return new ProtoBuf$Effect(input, extensionRegistry, null);
            case 10:
                return new ProtoBuf$EnumEntry(input, extensionRegistry, null);
            case 11:
                return new ProtoBuf$Expression(input, extensionRegistry, null);
            // Index 12 builds a ProtoBuf$Function, the entry that sits midway through the
            // alphabetical run.
            case 12:
                return new ProtoBuf$Function(input, extensionRegistry, null);
            case 13:
                return new ProtoBuf$Package(input, extensionRegistry, null);
            case 14:
                return new ProtoBuf$PackageFragment(input, extensionRegistry, null);
            case 15:
                return new ProtoBuf$Property(input, extensionRegistry, null);
            case 16:
                return new ProtoBuf$QualifiedNameTable(input, extensionRegistry, null);
            case 17:
                return new ProtoBuf$StringTable(input, extensionRegistry, null);
            case 18:
                return new ProtoBuf$Type(input, extensionRegistry, null);
            case 19:
                return new ProtoBuf$TypeAlias(input, extensionRegistry, null);
            case 20:
                return new ProtoBuf$TypeParameter(input, extensionRegistry, null);
            case 21:
                return new ProtoBuf$TypeTable(input, extensionRegistry, null);
            case 22:
                return new ProtoBuf$ValueParameter(input, extensionRegistry, null);
            case 23:
                return new ProtoBuf$VersionRequirement(input, extensionRegistry, null);
            // The default branch covers index 24 and every value outside 0 to 23. An unexpected
            // index therefore still parses, but as a VersionRequirementTable.
            default:
                return new ProtoBuf$VersionRequirementTable(input, extensionRegistry, null);
        }
    }
}
