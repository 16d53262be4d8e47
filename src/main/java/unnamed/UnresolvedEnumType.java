/*
 * Names an enum entry by class id and entry name; the pair handed to the parent holds both parts.
 * resolveType looks the class up across module dependencies. It returns the class's default type
 * only when the class is an enum with a non-null default type. In every other case it returns an
 * ERROR_ENUM_TYPE error type built from the class id text and the entry identifier.
 */
package unnamed;

import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;

public final class UnresolvedEnumType
extends ValueWrapper {
    public final ClassIdentifier classId;
    public final ClassDescriptor className;

    public UnresolvedEnumType(ClassIdentifier classId, ClassDescriptor className) {
        super(new Pair<>(classId, className));
        this.classId = classId;
        this.className = className;
    }

    @Override
    public final AbstractCallableDescriptor resolveType(RequestContext requestContext) {
        ClassIdentifier classId = this.classId;
        Node node = FindClassInModuleKt.findClassAcrossModuleDependencies(requestContext, classId);
        if (node != null) {
            // A class that is found but is not an enum is treated the same as a missing one.
            if (!DescriptorChecks.isKindOf(node, ClassKind.ENUM_CLASS)) {
                node = null;
            }
            if (node != null) {
                SimpleKotlinType defaultType = node.getDefaultType();
                if (defaultType != null) {
                    return defaultType;
                }
            }
        }
        ErrorTypeKind errorTypeKind = ErrorTypeKind.ERROR_ENUM_TYPE;
        String[] stringArray = new String[2];
        stringArray[0] = classId.toString();
        stringArray[1] = this.className.identifier;
        return ErrorScopeFactory.createErrorType(errorTypeKind, stringArray);
    }

    @Override
    public final String toString() {
        // The entry part comes from className's toString, whereas the error type uses its
        // identifier field.
        return this.classId.getShortClassName() + "." + this.className;
    }
}
