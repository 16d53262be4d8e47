/*
 * Type built from a constructor, type arguments, a nullability flag and a declaring classifier,
 * plus a refiner function. Refinement asks the refiner for a replacement and keeps this type when
 * the refiner returns null. withNullability and withArguments return this when nothing changes,
 * and otherwise wrap this in a new object.
 */
package unnamed;

import java.util.List;

public final class SimpleTypeImpl extends AnnotatedTypeBase {
    public final ParameterizedMember2 constructor;
    public final List arguments;
    public final boolean nullable;
    public final ClassifierDescriptor descriptor;
    public final ValueTransform refiner;

    public SimpleTypeImpl(ParameterizedMember2 parameterizedMember2, List list, boolean z, ClassifierDescriptor classifierDescriptor, ValueTransform b) {
        // The three required arguments are null-checked through getClass; the refiner is not
        // checked, and both refine methods call invoke on it directly.
        parameterizedMember2.getClass();
        list.getClass();
        classifierDescriptor.getClass();
        this.constructor = parameterizedMember2;
        this.arguments = list;
        this.nullable = z;
        this.descriptor = classifierDescriptor;
        this.refiner = b;
        // An ErrorScope classifier is accepted only when it also implements ErrorTypeAllowed;
        // otherwise the message names the classifier and the constructor.
        if ((classifierDescriptor instanceof ErrorScope) && !(classifierDescriptor instanceof ErrorTypeAllowed)) {
            throw new IllegalStateException("SimpleTypeImpl should not be created for error type: " + classifierDescriptor + "\n" + parameterizedMember2);
        }
    }

    @Override
    public final AnnotationSet getAnnotations2() {
        AnnotationSet.Companion.getClass();
        // Always returns the shared empty set, because withArguments returns a wrapper instead of
        // changing this object.
        return AnnotationSet.EMPTY;
    }

    @Override
    public final ParameterizedMember2 getConstructor() {
        return this.constructor;
    }

    @Override
    public final boolean isMarkedNullable() {
        return this.nullable;
    }

    @Override
    public final AbstractCallableDescriptor refineType(TypeCheckerContext kotlinTypeRefiner) {
        kotlinTypeRefiner.getClass();
        AnnotatedTypeBase simpleType = (AnnotatedTypeBase) this.refiner.invoke(kotlinTypeRefiner);
        // refineType and refine do the same work; only their declared return types differ.
        return simpleType == null ? this : simpleType;
    }

    @Override
    public final TypeRefiner refine(TypeCheckerContext kotlinTypeRefiner) {
        kotlinTypeRefiner.getClass();
        AnnotatedTypeBase simpleType = (AnnotatedTypeBase) this.refiner.invoke(kotlinTypeRefiner);
        return simpleType == null ? this : simpleType;
    }

    @Override
    public final AnnotatedTypeBase withNullability(boolean z) {
        // Example: on a non-null type, withNullability(false) returns this, and
        // withNullability(true) returns BooleanFlagDescriptor(this, 1).
        return z == this.nullable ? this : z ? new BooleanFlagDescriptor(this, 1) : new BooleanFlagDescriptor(this, 0);
    }

    @Override
    public final AnnotatedTypeBase withArguments(AnnotationSet annotationSet) {
        annotationSet.getClass();
        // An empty annotation set returns this; a non-empty one wraps this in
        // AnnotatedTypeWithArguments.
        return annotationSet.isEmpty() ? this : new AnnotatedTypeWithArguments(this, annotationSet);
    }

    @Override
    public final ClassifierDescriptor getDeclarationDescriptor() {
        return this.descriptor;
    }

    @Override
    public final List getArguments() {
        return this.arguments;
    }
}
