/*
 * Supplies one lazily computed value from the held target, choosing the computation by kind,
 * mostly over Kotlin reflection objects. invoke casts the target to the type its kind expects, so
 * a mismatched pair fails with ClassCastException. Kinds 0 to 2 and 6 wrap a property in a new
 * getter, 3 and 4 find a return or parameter Java type, 5 resolves a TypeOwner, and 8 collects a
 * parameter's annotations. Kinds 9, 10, 12 and 13 yield a classifier, an upper bound, a
 * substituted type and an error type; 11 builds a new instance from the target's a_3 field; 7 and
 * the default read a list from a holder.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;
import kotlin.collections.ArraysKt;

public final class LazyParameterFactory implements ObjectSupplier {

    public final Object target;

    /**
     * Selects the branch in invoke; any value outside 0 to 13 takes the default branch.
     */
    public final int kind;

    public LazyParameterFactory(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                return new Property0Getter((Property0Impl) obj);
            case 1:
                return new Property1Getter((Property1Impl) obj);
            case 2:
                return new Property2Getter((Property2Impl) obj);
            case 3: {
                CallableImpl callable = (CallableReference) obj;
                // Prefers the return type found by Nat256Helper and falls back to the caller's
                // declared return type only when that lookup yields null.
                Type type = Nat256Helper.findReturnType(callable);
                if (type == null) {
                    return callable.getCaller().getReturnType();
                }
                return type;
            }
            case 4: {
                ParameterImpl parameter = (ParameterImpl) obj;
                ReflectCallable owner = parameter.callable;
                // Only parameters of callables whose container is a PackageContainer, or of
                // constructors, are looked up; any other callable is reported through ThrowHelper
                // with its container, name and the parameter description.
                if (!(owner.getContainer() instanceof PackageContainer) && !ViewBindings.isConstructor(owner)) {
                    ThrowHelper.throwUnsupported(new StringBuilder("Only constructors and top-level callables are supported for now: ")
                            .append(owner.getContainer()), owner.getName(), parameter.description);
                    return null;
                }
                // parameter.index indexes the caller's parameter type list directly, so it must
                // lie within that list.
                return (Type) owner.getCaller().getParameterTypes().get(parameter.index);
            }
            case 5:
                return ImageLoader2.resolve((TypeOwner) obj, true);
            case 6:
                return new LazyGetter((LazyGetterProperty) obj);
            case 7: {
                ObjectSupplier supplier = ((ProviderHolder) obj).supplier;
                // A holder with no supplier yields null rather than an empty list.
                return supplier != null ? (List) supplier.invoke() : null;
            }
            case 8: {
                ReflectParameterBase parameter = (ReflectParameterBase) obj;
                // When the callable has descriptor parameters, the result comes from converting
                // the owner's value parameters against the container's resolved owner class; a
                // parameter that is not a ParameterImpl gets an empty list.
                if (ViewBindings.hasDescriptorParameters(parameter.getCallable())) {
                    if (!(parameter instanceof ParameterImpl)) {
                        return EmptyList.INSTANCE;
                    }
                    ParameterImpl parameterImpl = (ParameterImpl) parameter;
                    ArrayList list = parameterImpl.owner.parameters;
                    ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(list, 10));
                    for (ValueParameter valueParameter : (ArrayList<ValueParameter>) list) {
                        arrayList.add(BaseModel.convert(valueParameter, ClassResolver.resolveClass(parameterImpl.callable.getContainer().getOwnerClass())));
                    }
                    return arrayList;
                }
                // Otherwise annotations are read from the Java member behind the caller, which
                // must be a static method or a constructor.
                Member member = parameter.getCallable().getCaller().getMember();
                SkeletonScreen skeletonScreen;
                if (member instanceof Method) {
                    if (!Modifier.isStatic(((Method) member).getModifiers())) {
                        ActionDispatcher.throwIllegalArgumentWithMessage(member, "Only static methods are supported for now: ");
                        return null;
                    }
                    // For a static method the Kotlin parameter index is used unchanged.
                    skeletonScreen = new SkeletonScreen(parameter.getIndex(), 7, member);
                } else {
                    if (!(member instanceof Constructor)) {
                        ThrowHelper.throwKotlinReflectionPrefixed(member, "Unsupported parameter owner: ");
                        return null;
                    }
                    Constructor constructor = (Constructor) member;
                    Class declaringClass = constructor.getDeclaringClass();
                    declaringClass.getClass();
                    boolean isInner = ProviderFactory.provider.createNoArgs(declaringClass).isInner();
                    // shift between the Kotlin parameter index and the Java constructor's parameter index
                    int offset = 0;
                    String property;
                    // Example: for an inner class on a runtime whose java.version is "1.8.0",
                    // offset is -1, so parameter index 1 reads annotation array 0.
                    if (isInner && (property = System.getProperty("java.version")) != null
                            && StringMatching.startsWith(property, "1.", false)) {
                        offset = -1;
                    } else if (constructor.getDeclaringClass().isEnum()) {
                        // Example: an enum constructor with 3 parameter types but 1 annotation
                        // array gets offset 1 - 3 + 2 = 0; any other gap between the two lengths
                        // shifts the index.
                        offset = constructor.getParameterAnnotations().length
                                - constructor.getParameterTypes().length + 2;
                    }
                    skeletonScreen = new SkeletonScreen(parameter.getIndex() + offset, 7, member);
                }
                int index = skeletonScreen.index;
                Member annotatedMember = (Member) skeletonScreen.member;
                List annotations;
                if (annotatedMember instanceof Method) {
                    // An index outside the annotation arrays throws
                    // ArrayIndexOutOfBoundsException; a member that is neither method nor
                    // constructor gives an empty list.
                    Annotation[] annotationArr = ((Method) annotatedMember).getParameterAnnotations()[index];
                    annotationArr.getClass();
                    annotations = ArgsConverter.toList(annotationArr);
                } else if (annotatedMember instanceof Constructor) {
                    Annotation[] annotationArr2 = ((Constructor) annotatedMember).getParameterAnnotations()[index];
                    annotationArr2.getClass();
                    annotations = ArgsConverter.toList(annotationArr2);
                } else {
                    annotations = EmptyList.INSTANCE;
                }
                return AnnotationFilter.filter(annotations);
            }
            case 9:
                return (ClassifierDescriptor) ((FunctionCall) obj).function.invoke(ReflectKeys.CLASSIFIER);
            case 10:
                return AppUtils3.upperBoundOf((TypeParameter) ((TypeParameterHolder) obj).parameter);
            case 11: {
                TypeSubstitution deprecatedTypeProjection = ((kotlin.reflect.jvm.internal.impl.types.b) obj).a_3;
                return new kotlin.reflect.jvm.internal.impl.types.b(deprecatedTypeProjection);
            }
            case 12: {
                ErasureContext context = (ErasureContext) obj;
                return context.substitute(TypeArguments.replace(context.types, null, 3));
            }
            case 13: {
                String[] args = new String[1];
                TaggedHolder2 holder = (TaggedHolder2) obj;
                ErrorTypeKind errorKind = ErrorTypeKind.CANNOT_COMPUTE_ERASED_BOUND;
                // The holder's toString is the only argument, so its text appears in the
                // CANNOT_COMPUTE_ERASED_BOUND error type.
                args[0] = holder.toString();
                return ErrorScopeFactory.createErrorType(errorKind, args);
            }
            default:
                // Every kind outside 0 to 13 lands here and returns the holder's items value as a
                // List.
                return (List) ((LazyListOwner) obj).items.getValue();
        }
    }
}
