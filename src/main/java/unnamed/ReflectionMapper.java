/*
 * Bundles thirty single-argument functions into one ValueTransform picked by an int kind; most
 * work on Kotlin reflection descriptors. Each public constant is a prebuilt instance for one kind.
 * invoke switches on that kind, casts its argument to the type that case expects, and returns a
 * type, a boolean, a descriptor or signature string, a diagnostic message, or null. An instance
 * holds no state beyond its kind, and an argument of the wrong type throws ClassCastException.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;

public final class ReflectionMapper implements ValueTransform {
    public static final ReflectionMapper GET_RETURN_TYPE;
    public static final ReflectionMapper ADDITIONAL_LAST_PARAMETER;
    public static final ReflectionMapper OVERRIDE_EQUALS_MESSAGE;
    public static final ReflectionMapper DESCRIPTOR_OF_METHOD;
    public static final ReflectionMapper TYPE_TO_STRING;
    public static final ReflectionMapper TYPE_TO_STRING_ALT;
    public static final ReflectionMapper IS_INTERFACE_CHECK;
    public static final ReflectionMapper IS_OBJECT_TYPE_CHECK;
    public static final ReflectionMapper SIGNATURE_STRING;
    public static final ReflectionMapper ZERO_HASH;
    public static final ReflectionMapper TRUE_VALUE;
    public static final ReflectionMapper ANNOTATION_TARGET_TYPE;
    public static final ReflectionMapper EXTENSION_RECEIVERS;
    public static final ReflectionMapper RETURN_TYPE_DESCRIPTOR;
    public static final ReflectionMapper ANNOTATIONS_LIST;
    public static final ReflectionMapper RENDER_DECLARATION;
    public static final ReflectionMapper RENDER_CLASS_NAME;
    public static final ReflectionMapper RENDER_CALLABLE;
    public static final ReflectionMapper RENDER_METHOD;
    public static final ReflectionMapper SIGNATURE_OF_METHOD;
    public static final ReflectionMapper RENDER_CONSTRUCTOR;
    public static final ReflectionMapper RENDER_FIELD;
    public static final ReflectionMapper UPPER_BOUNDS;
    public static final ReflectionMapper PAIR_TO_STRING;
    public static final ReflectionMapper IS_NON_STATIC;
    public static final ReflectionMapper STATIC_ANNOTATION_VALUE;
    public static final ReflectionMapper CLASS_OF_DECLARATION;
    public static final ReflectionMapper DEFAULT_VALUE_CHECK;
    public static final ReflectionMapper IS_STATIC;
    public static final ReflectionMapper FIELD_DESCRIPTOR;
    /**
     * Selects the case in invoke: kinds 0 to 28 each have their own case, and any other value, 29
     * included, falls to the default equals check.
     */
    public final int kind;

    static {
        // Constant names don't always describe their case. ANNOTATIONS_LIST (12) registers
        // protobuf extensions, SIGNATURE_STRING (3) builds a history key and
        // STATIC_ANNOTATION_VALUE (23) returns its input, so check the kind before reusing a
        // constant.
        ADDITIONAL_LAST_PARAMETER = new ReflectionMapper(28);
        OVERRIDE_EQUALS_MESSAGE = new ReflectionMapper(29);
        TYPE_TO_STRING_ALT = new ReflectionMapper(7);
        TYPE_TO_STRING = new ReflectionMapper(6);
        DESCRIPTOR_OF_METHOD = new ReflectionMapper(8);
        ZERO_HASH = new ReflectionMapper(4);
        TRUE_VALUE = new ReflectionMapper(5);
        SIGNATURE_STRING = new ReflectionMapper(3);
        IS_OBJECT_TYPE_CHECK = new ReflectionMapper(2);
        IS_INTERFACE_CHECK = new ReflectionMapper(1);
        GET_RETURN_TYPE = new ReflectionMapper(0);
        ANNOTATION_TARGET_TYPE = new ReflectionMapper(9);
        EXTENSION_RECEIVERS = new ReflectionMapper(10);
        RETURN_TYPE_DESCRIPTOR = new ReflectionMapper(11);
        ANNOTATIONS_LIST = new ReflectionMapper(12);
        RENDER_DECLARATION = new ReflectionMapper(13);
        RENDER_CLASS_NAME = new ReflectionMapper(14);
        RENDER_CALLABLE = new ReflectionMapper(15);
        RENDER_METHOD = new ReflectionMapper(16);
        SIGNATURE_OF_METHOD = new ReflectionMapper(17);
        RENDER_CONSTRUCTOR = new ReflectionMapper(18);
        RENDER_FIELD = new ReflectionMapper(19);
        UPPER_BOUNDS = new ReflectionMapper(20);
        PAIR_TO_STRING = new ReflectionMapper(21);
        IS_NON_STATIC = new ReflectionMapper(22);
        STATIC_ANNOTATION_VALUE = new ReflectionMapper(23);
        IS_STATIC = new ReflectionMapper(24);
        FIELD_DESCRIPTOR = new ReflectionMapper(25);
        CLASS_OF_DECLARATION = new ReflectionMapper(26);
        DEFAULT_VALUE_CHECK = new ReflectionMapper(27);
    }

    public ReflectionMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        String str;
        boolean z10 = false;
        Object obj2 = null;
        switch (this.kind) {
            case 0:
                // Reads the declared type of a value parameter through its wrapper.
                return ((ValueParameterWrapper) ((ValueParameterHolder) obj)).getType();
            case 1:
                ReflectedType reflectedType = (ReflectedType) obj;
                // The classifier cached in the type's inner holder is read first and computed only
                // while it is still null.
                kotlin.reflect.jvm.internal.e classifier = ((kotlin.reflect.jvm.internal.f) reflectedType).a_3.d;
                if (classifier == null) {
                    classifier = reflectedType.computeClassifier();
                }
                // Only a ReflectDescriptor classifier is mapped to a Java class; any other
                // classifier leaves the result false.
                if (classifier instanceof ReflectDescriptor) {
                    obj2 = (ReflectDescriptor) classifier;
                }
                if (obj2 != null) {
                    z10 = ScopedTaskBase.toJavaClass((ReflectDescriptor) obj2).isInterface();
                }
                return Boolean.valueOf(z10);
            case 2:
                ReflectedType reflectedType2 = (ReflectedType) obj;
                kotlin.reflect.jvm.internal.e classifier2 = ((kotlin.reflect.jvm.internal.f) reflectedType2).a_3.d;
                if (classifier2 == null) {
                    classifier2 = reflectedType2.computeClassifier();
                }
                // True when the classifier equals the one the provider builds for Object.class.
                return Boolean.valueOf(ObjectUtils.areEqual(classifier2, ProviderFactory.provider.createNoArgs(Object.class)));
            case 3:
                ComicHistory comicHistory = (ComicHistory) obj;
                // A history entry with bookId 12, chapterId 34, chapterIndex 2 and position 5
                // yields the key 12_34_2_5.
                return comicHistory.bookId + "_" + comicHistory.chapterId + "_" + comicHistory.chapterIndex + "_" + comicHistory.position;
            case 4:
                // Kind 4 ignores its argument and returns a boxed Integer 0; kind 5 likewise
                // always returns true.
                return 0;
            case 5:
                return Boolean.TRUE;
            case 6:
                KotlinType2 kotlinType = (KotlinType2) obj;
                // Kinds 6 and 7 behave identically and return the type's toString.
                return kotlinType.toString();
            case 7:
                KotlinType2 kotlinType2 = (KotlinType2) obj;
                return kotlinType2.toString();
            case 8:
                ReflectCallable reflectCallable = (ReflectCallable) obj;
                // The return type is turned into a KClass, then into a Java class, before it is
                // passed to descriptorOf.
                return TypeDescriptorUtil.descriptorOf(ScopedTaskBase.toJavaClass(MathUtil.toKClass(reflectCallable.getReturnType())));
            case 9:
                RequestContext requestContext = (RequestContext) obj;
                // Looks up the allowed-targets property on the class that the request's module
                // resolves for the annotation-target name.
                ValueParameterHolder propertyByName = ComicUtils.findPropertyByName(ProtoAnnotationMapping.allowedTargetsKey, requestContext.getModule().resolve(BuiltinNames.annotationTarget));
                KotlinType2 targetType;
                if (propertyByName != null) {
                    targetType = ((ValueParameterWrapper) propertyByName).getType();
                    if (targetType != null) {
                        return targetType;
                    }
                }
                // A missing property and a null type both fall through to an error type tagged
                // UNMAPPED_ANNOTATION_TARGET_TYPE instead of returning null.
                targetType = ErrorScopeFactory.createErrorType(ErrorTypeKind.UNMAPPED_ANNOTATION_TARGET_TYPE);
                return targetType;
            case 10:
                RequestContext requestContext2 = (RequestContext) obj;
                // The default scope's members are read through the first property delegate before
                // filtering.
                Iterable iterable = (List) ImageLoader2.getValue(requestContext2.getScope(ScopeKeys.defaultKey).members, ScopeDelegates.properties[0]);
                ArrayList callables = new ArrayList();
                // Only CallableDeclaration members are kept; the filtered list goes to Y0, and its
                // result is cast to DeclarationDescriptor.
                for (Object element : iterable) {
                    if (element instanceof CallableDeclaration) {
                        callables.add(element);
                    }
                }
                return (DeclarationDescriptor) kotlin.collections.a.Y0(callables);
            case 11:
                // Unlike kind 8, this starts from a plain Java Method, so no Kotlin type
                // conversion takes part.
                Class<?> returnType = ((Method) obj).getReturnType();
                return TypeDescriptorUtil.descriptorOf(returnType);
            case 12:
                ExtensionRegistry extensionRegistry = (ExtensionRegistry) obj;
                // The caller's registry is changed in place: thirteen extensions are added in this
                // order, and the case returns only unit.
                extensionRegistry.add(ProtoBufExtensions.constructorSignature);
                extensionRegistry.add(ProtoBufExtensions.functionSignature);
                extensionRegistry.add(ProtoBufExtensions.functionFlags);
                extensionRegistry.add(ProtoBufExtensions.propertySignature);
                extensionRegistry.add(ProtoBufExtensions.propertyFlags);
                extensionRegistry.add(ProtoBufExtensions.typeNullable);
                extensionRegistry.add(ProtoBufExtensions.classFlags);
                extensionRegistry.add(ProtoBufExtensions.classProperties);
                extensionRegistry.add(ProtoBufExtensions.classOuterFlags);
                extensionRegistry.add(ProtoBufExtensions.classJvmFlags);
                extensionRegistry.add(ProtoBufExtensions.packageFlags);
                extensionRegistry.add(ProtoBufExtensions.packageProperties);
                extensionRegistry.add(MetadataExtensions.extension);
                return UnitValue.INSTANCE;
            case 13:
                PropertyDeclaration propertyDeclaration = (PropertyDeclaration) obj;
                // Kinds 13, 14 and 15 pair a readable rendering or name with the mapped signature,
                // separated by " | ".
                return DescriptorRendererBase.DEBUG.o(propertyDeclaration) + " | " + SignatureMapper.mapPropertySignature(propertyDeclaration).asString();
            case 14:
                ClassMemberRef classMemberRef = (ClassMemberRef) obj;
                return classMemberRef.name + " | " + ReflectSignatures.computeSignature(classMemberRef).value;
            case 15:
                Source2 source = (Source2) obj;
                return DescriptorRendererBase.DEBUG.o(source) + " | " + SignatureMapper.mapFunctionSignature(source).asString();
            case 16:
                return BaseModel.methodDescriptor((Method) obj);
            case 17:
                FunctionRef functionRef = (FunctionRef) obj;
                return String.valueOf(ReflectSignatures.computeDescriptor(functionRef).value);
            case 18:
                return BaseModel.constructorDescriptor((Constructor) obj);
            case 19:
                Field field = (Field) obj;
                // The type comes from Class.toString, so an int field count gives "count int" and
                // a String field name gives "name class java.lang.String".
                return field.getName() + " " + field.getType();
            case 20:
                Classifier typeClassifier = ((ProviderCall) obj).getClassifier();
                // Only a type-parameter classifier has upper bounds, which are passed to a1; any
                // other classifier yields null.
                TypeParameterRef typeParameter = typeClassifier instanceof TypeParameterRef ? (TypeParameterRef) typeClassifier : null;
                if (typeParameter != null) {
                    return (ProviderCall) kotlin.collections.a.a1(typeParameter.getUpperBounds());
                }
                return null;
            case 21:
                Pair pair = (Pair) obj;
                // A pair of a name and a constant renders as "name = value", using the constant's
                // toString.
                return (String) pair.component1() + " = " + ((ConstantValue) pair.component2());
            case 22:
                MemberAccessor memberAccessor = (MemberAccessor) obj;
                // Kinds 22 and 24 are exact opposites over the member's static modifier.
                if (!Modifier.isStatic(memberAccessor.getMember().getModifiers())) {
                    z10 = true;
                }
                return Boolean.valueOf(z10);
            case 23:
                PremiumItemMarker premiumItemMarker = (PremiumItemMarker) obj;
                // Returns its argument unchanged; the cast only checks the type, and null passes
                // through.
                return premiumItemMarker;
            case 24:
                MemberAccessor memberAccessor2 = (MemberAccessor) obj;
                return Boolean.valueOf(Modifier.isStatic(memberAccessor2.getMember().getModifiers()));
            case 25:
                ClassifierDescriptor classifierDescriptor = (ClassifierDescriptor) obj;
                return classifierDescriptor.getDescriptor();
            case 26:
                KotlinType2 kotlinType3 = (KotlinType2) obj;
                TypeDeclaration declaration = kotlinType3.getConstructor().getDeclarationDescriptor();
                // Yields the constructor's declaration only when it is a ClassDeclaration, and
                // null for any other kind of declaration.
                if (declaration instanceof ClassDeclaration) {
                    obj2 = declaration;
                }
                return (ClassDeclaration) obj2;
            case 27:
                ClassDescriptor classDescriptor = (ClassDescriptor) obj;
                // The argument is only cast, never inspected, so every descriptor gets true.
                return Boolean.TRUE;
            case 28:
                Source2 source2 = (Source2) obj;
                List valueParameters = source2.getValueParameters();
                ValueParameterHolder lastParameter = (ValueParameterHolder) kotlin.collections.a.j1(valueParameters);
                // Null means the last parameter is acceptable. The message is returned when the
                // lookup finds no last parameter, when a.a reports true for it, or when it has a
                // vararg type.
                if (lastParameter == null || kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a.a(lastParameter) || ((ValueParameterImpl) lastParameter).varargType != null) {
                    str = "last parameter should not have a default value or be a vararg";
                } else {
                    str = null;
                }
                return str;
            // Kind 29, and any unlisted kind, checks a function against Any.equals: null means
            // acceptable, and a string is the error message.
            default:
                Source2 source22 = (Source2) obj;
                DeclarationDescriptor container = source22.getContainingDeclaration();
                // A function declared directly in Any is accepted.
                if ((container instanceof ClassDeclaration) && TypeConstructor.isBuiltinClass((ClassDeclaration) container, BuiltinNames.any)) {
                    return null;
                }
                Collection overridden = source22.getOverriddenDescriptors();
                // Also accepted when any function it overrides is declared in Any, which covers
                // ordinary overrides of equals.
                if (!overridden.isEmpty()) {
                    Iterator it2 = overridden.iterator();
                    while (it2.hasNext()) {
                        Source2 source23 = (Source2) it2.next();
                        DeclarationDescriptor overriddenContainer = source23.getContainingDeclaration();
                        if ((overriddenContainer instanceof ClassDeclaration) && TypeConstructor.isBuiltinClass((ClassDeclaration) overriddenContainer, BuiltinNames.any)) {
                            return null;
                        }
                    }
                }
                DeclarationDescriptor ownerDeclaration = source22.getContainingDeclaration();
                ClassDeclaration owner = ownerDeclaration instanceof ClassDeclaration ? (ClassDeclaration) ownerDeclaration : null;
                // Inside a value class, a typed equals is accepted instead. It must be named
                // equals, return Boolean or Nothing, take exactly one parameter of the owner's own
                // unwrapped type, and have no type parameters and no extension receiver.
                if (owner != null && InlineClasses.isValueClass(owner)) {
                    SimpleKotlinType defaultType = owner.getDefaultType();
                    if (defaultType != null) {
                        SimpleTypeRef ownerType = CoroutineScopes.unwrap(defaultType);
                        if (ownerType != null) {
                            KotlinType2 returnType2 = source22.getReturnType();
                            if (returnType2 != null && ObjectUtils.areEqual(((NamedDeclaration) source22).getName(), OperatorNames.equalsName) && ((TypeConstructor.isBuiltinType(returnType2, BuiltinNames.booleanName) || TypeConstructor.isNothing(returnType2)) && source22.getValueParameters().size() == 1)) {
                                KotlinType2 type2 = ((ValueParameterWrapper) ((ValueParameterHolder) source22.getValueParameters().get(0))).getType();
                                if (ObjectUtils.areEqual(CoroutineScopes.unwrap(type2), ownerType) && source22.getTypeParameters().isEmpty() && source22.getExtensionReceiverParameter() == null) {
                                    return null;
                                }
                            }
                        }
                    }
                }
                // The doubled apostrophes are literal text in the message.
                StringBuilder sb3 = new StringBuilder("must override ''equals()'' in Any");
                // For value classes the message also names the typed alternative, with the owner's
                // type rendered by WITH_PARAM_NAMES.
                if (InlineClasses.isValueClass(source22.getContainingDeclaration())) {
                    kotlin.reflect.jvm.internal.impl.renderer.a aVar = DescriptorRendererBase.WITH_PARAM_NAMES;
                    SimpleKotlinType receiverType = ((ClassDeclaration) source22.getContainingDeclaration()).getDefaultType();
                    sb3.append(" or define ''equals(other: " + aVar.O(CoroutineScopes.unwrap(receiverType)) + "): Boolean''");
                }
                return sb3.toString();
        }
    }
}
