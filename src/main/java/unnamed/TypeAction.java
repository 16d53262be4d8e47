/*
 * Function that can serve as a type's refiner. Given a TypeCheckerContext, it null-checks it,
 * reads the stored constructor's annotations and returns null.
 */
package unnamed;

import java.util.List;

public final class TypeAction implements ValueTransform {
    public final int kind;
    public final ParameterizedMember2 constructor;
    public final List typeArguments;

    /**
     * The descriptor, annotation set and flag are not stored; this constructor differs from the
     * other only by setting kind to 1.
     */
    public TypeAction(ClassifierDescriptor descriptor, AnnotationSet annotationSet, ParameterizedMember2 parameterizedMember2, List list, boolean z) {
        this.kind = 1;
        this.constructor = parameterizedMember2;
        this.typeArguments = list;
    }

    public TypeAction(AnnotationSet annotationSet, ParameterizedMember2 parameterizedMember2, List list, boolean z) {
        this.kind = 0;
        this.constructor = parameterizedMember2;
        this.typeArguments = list;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        TypeCheckerContext typeCheckerContext = (TypeCheckerContext) obj;
        // Both kinds do the same work and always return null, so SimpleTypeImpl's refine methods
        // keep their original type when given this function.
        switch (i) {
            case 0:
                typeCheckerContext.getClass();
                this.constructor.getAnnotations();
                break;
            default:
                typeCheckerContext.getClass();
                this.constructor.getAnnotations();
                break;
        }
        return null;
    }
}
