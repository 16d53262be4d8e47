/*
 * Loads Kotlin metadata members for a key on demand, with kind choosing functions (0), properties
 * (1) or a type alias (any other value). Serialized protobuf bytes are looked up in the
 * MemberProtoIndex maps, parsed, and turned into loaded descriptors through the scope's member
 * deserializer. Functions and properties are then handed to the scope's addNonDeclared method for
 * the key, and the compacted list is returned. A type alias is built and initialized with its
 * types, or null is returned when there are no bytes or no message. Any Throwable is rethrown as
 * it is.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Annotation;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Function;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Property;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeAlias;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Visibility;
import com.elnonix.manga.libbase.util.ImageLoader;

public final class TypeAliasLoader implements ValueTransform {

    public final int kind;
    public final MemberProtoIndex loader;

    public TypeAliasLoader(MemberProtoIndex loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public final Object invoke(Object object) {
        try {
            switch (this.kind) {
                case 0: {
                    ClassDescriptor key = (ClassDescriptor) object;
                    LinkedHashMap functionProtos = this.loader.functionProtos;
                    MessageParser parser = ProtoBuf$Function.PARSER;
                    ProtoMemberScope scope = this.loader.scope;
                    // A key with no stored bytes gives an empty list, and the scope is still
                    // called with that list below.
                    byte[] bytes = (byte[]) functionProtos.get(key);

                    List protos;
                    if (bytes != null) {
                        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                        // The bytes hold a sequence of messages read through a MessageStreamReader
                        // with the function parser; a null result is treated as empty.
                        protos = kotlin.sequences.a.c0(kotlin.sequences.a.U(new MessageStreamReader(parser, 1, stream, scope)));
                        if (protos == null) {
                            protos = EmptyList.INSTANCE;
                        }
                    } else {
                        protos = EmptyList.INSTANCE;
                    }

                    // Sized to the proto count, since at most one function is kept per proto.
                    ArrayList functions = new ArrayList<>(protos.size());

                    for (ProtoBuf$Function proto : (List<ProtoBuf$Function>) protos) {
                        ProtoMemberLoader memberLoader = (ProtoMemberLoader) scope.context.memberDeserializer;
                        LoadedFunction function = memberLoader.loadFunction(proto);
                        // Functions the scope does not accept are dropped instead of added.
                        if (!scope.isAvailable(function)) {
                            function = null;
                        }

                        if (function != null) {
                            functions.add(function);
                        }
                    }

                    // Runs after the declared functions are loaded, so the scope receives the full
                    // declared list for this key.
                    scope.addNonDeclaredFunctions(key, functions);
                    return ColorUtil.compact(functions);
                }
                case 1: {
                    ClassDescriptor key = (ClassDescriptor) object;
                    LinkedHashMap propertyProtos = this.loader.propertyProtos;
                    MessageParser parser = ProtoBuf$Property.PARSER;
                    ProtoMemberScope scope = this.loader.scope;
                    byte[] bytes = (byte[]) propertyProtos.get(key);

                    List protos;
                    if (bytes != null) {
                        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                        protos = kotlin.sequences.a.c0(kotlin.sequences.a.U(new MessageStreamReader(parser, 1, stream, scope)));
                        if (protos == null) {
                            protos = EmptyList.INSTANCE;
                        }
                    } else {
                        protos = EmptyList.INSTANCE;
                    }

                    ArrayList properties = new ArrayList<>(protos.size());

                    // Unlike functions, properties are not filtered by availability; each proto
                    // adds one entry, loaded with false as the second argument.
                    for (ProtoBuf$Property proto : (List<ProtoBuf$Property>) protos) {
                        ProtoMemberLoader memberLoader = (ProtoMemberLoader) scope.context.memberDeserializer;
                        properties.add(memberLoader.loadProperty(proto, false));
                    }

                    scope.addNonDeclaredProperties(key, properties);
                    return ColorUtil.compact(properties);
                }
                default: {
                    ClassDescriptor key = (ClassDescriptor) object;
                    ProtoContext scopeContext = this.loader.scope.context;
                    byte[] bytes = (byte[]) this.loader.typeAliasProtos.get(key);
                    LoadedTypeAlias typeAlias = null;
                    if (bytes != null) {
                        // Only one length-delimited type alias message is read, using the
                        // components' extension registry; parseDelimitedFrom returns null when the
                        // stream is already at its end.
                        ProtoBuf$TypeAlias proto = ProtoBuf$TypeAlias.parseDelimitedFrom(new ByteArrayInputStream(bytes),
                                ((ProtoComponents) scopeContext.components).extensionRegistry);
                        if (proto != null) {
                            ProtoMemberLoader memberLoader = (ProtoMemberLoader) scopeContext.memberDeserializer;
                            ProtoContext context = memberLoader.context;
                            StringResolver nameResolver = (StringResolver) context.nameResolver;
                            EventTarget typeTable = (EventTarget) context.typeTable;
                            Iterable annotationProtos = proto.getAnnotationList();
                            ArrayList annotationList = new ArrayList<>(CollectionUtils.sizeOrDefault(annotationProtos, 10));

                            for (ProtoBuf$Annotation annotationProto : (Iterable<ProtoBuf$Annotation>) annotationProtos) {
                                ProtoAnnotationReader annotationReader = memberLoader.annotationReader;
                                annotationList.add(annotationReader.deserialize(annotationProto, nameResolver));
                            }

                            // An alias without annotations uses ImageLoader.empty instead of
                            // getting a new group.
                            AnnotationGroup annotations = annotationList.isEmpty() ? ImageLoader.empty : new ListAnnotationGroup(annotationList, 0);
                            // ProtoFlags.visibility reads the visibility field out of the packed
                            // flags.
                            ProtoBuf$Visibility visibility = (ProtoBuf$Visibility) ProtoFlags.visibility.get(proto.getFlags());
                            MemberVisibility destinationVisibility;
                            // A null visibility maps to -1 and falls to the default, as does any
                            // ordinal the mapping does not cover; for example, a null visibility
                            // gives PRIVATE.
                            switch (visibility == null ? -1 : VisibilityMappings.$SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$CallableMemberDescriptor$Kind[visibility.ordinal()]) {
                                case 1:
                                    destinationVisibility = Visibility2.INTERNAL;
                                    break;
                                case 2:
                                    destinationVisibility = Visibility2.PRIVATE;
                                    break;
                                case 3:
                                    destinationVisibility = Visibility2.PRIVATE_TO_THIS;
                                    break;
                                case 4:
                                    destinationVisibility = Visibility2.PROTECTED;
                                    break;
                                case 5:
                                    destinationVisibility = Visibility2.PUBLIC;
                                    break;
                                case 6:
                                    destinationVisibility = Visibility2.LOCAL;
                                    break;
                                default:
                                    destinationVisibility = Visibility2.PRIVATE;
                            }

                            // The alias is created first, with its name resolved from the proto's
                            // name index, so the child context below can be built with it as the
                            // owner of its type parameters.
                            typeAlias = new LoadedTypeAlias(((ProtoComponents) context.components).storageManager, (DeclarationOwner) context.containingDeclaration,
                                    annotations, MathUtil.resolveName(nameResolver, proto.getName()), destinationVisibility, proto,
                                    (StringResolver) context.nameResolver, typeTable, (RequirementTable) context.versionRequirements,
                                    (SourceContainer) context.containerSource);
                            List typeParameters = proto.getTypeParameterList();
                            kotlin.reflect.jvm.internal.impl.serialization.deserialization.a typeDeserializer = (kotlin.reflect.jvm.internal.impl.serialization.deserialization.a) ProtoContext.childContext(context,
                                    typeAlias, typeParameters).typeDeserializer;
                            // initialize is called with values from the child context's type
                            // deserializer together with the proto's underlying and expanded
                            // types, each looked up through the type table.
                            typeAlias.initialize(kotlin.collections.a.B1(typeDeserializer.g.values()),
                                    typeDeserializer.c(ProtoTypeTables.underlyingType(proto, typeTable), false),
                                    typeDeserializer.c(ProtoTypeTables.expandedType(proto, typeTable), false));
                        }
                    }

                    // Null when the key has no bytes or no message could be parsed.
                    return typeAlias;
                }
            }
        } catch (Throwable thrown) {
            // Catches any Throwable from parsing or loading so that checked exceptions can leave
            // invoke, which declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked parse exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast happens at runtime and the original
        // throwable propagates with its own type; the RuntimeException return type only lets
        // callers write throw.
        throw (T) thrown;
    }

}
