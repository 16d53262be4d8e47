/*
 * Models a captured type for type checking: a capture status and a captured constructor, plus an
 * optional supertype, annotation attributes and a nullable mark. Instances are never changed after
 * construction. The nullability and attribute methods return new copies, and refinement rebuilds
 * both the constructor and the supertype against a type checker context. A captured type has no
 * type parameters of its own, and its member scope is an error scope instead of a real one.
 */
package unnamed;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorScopeKind;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;

public final class CapturedType extends AnnotatedTypeBase implements MessageMarker {
    public final AnnotationSet attributes;
    public final boolean captured;
    public final CaptureStatus captureStatus;
    public final CapturedConstructor constructor;
    public final boolean nullable;
    public final TypeRefiner supertype;

    @Override
    public AnnotationSet getAttributes() {
        return this.attributes;
    }

    @Override
    public ParameterizedMember2 getConstructor() {
        return this.constructor;
    }

    /**
     * The member scope comes from ErrorScopeFactory with the captured-type kind, so lookups
     * through this type do not reach any real members.
     */
    @Override
    public ClassifierDescriptor getMemberScope() {
        return ErrorScopeFactory.create(ErrorScopeKind.CAPTURED_TYPE_SCOPE, true);
    }

    @Override
    public List getParameters() {
        return EmptyList.INSTANCE;
    }

    @Override
    public boolean isMarkedNullable() {
        return this.nullable;
    }

    /**
     * Builds a copy with the requested nullability through the int-flag constructor. The value 32
     * sets neither bit 8 nor bit 16, so attributes and markedNullable pass through unchanged, but
     * captured is reset to false.
     */
    @Override
    public TypeRefiner makeNullable(boolean markedNullable) {
        AnnotationSet attributes = this.attributes;
        return new CapturedType(this.captureStatus, this.constructor, this.supertype, attributes, markedNullable, 32);
    }

    @Override
    public TypeRefiner refine(TypeCheckerContext typeCheckerContext) {
        return refineCapturedType(typeCheckerContext);
    }

    @Override
    public AnnotatedTypeBase withNullability(boolean markedNullable) {
        AnnotationSet attributes = this.attributes;
        return new CapturedType(this.captureStatus, this.constructor, this.supertype, attributes, markedNullable, 32);
    }

    public CapturedType(CaptureStatus captureStatus, CapturedConstructor constructor, TypeRefiner typeRefiner, AnnotationSet attributes, boolean markedNullable, boolean captured) {
        this.captureStatus = captureStatus;
        this.constructor = constructor;
        this.supertype = typeRefiner;
        this.attributes = attributes;
        this.nullable = markedNullable;
        this.captured = captured;
    }

    // Flag 8 substitutes the default attributes, flag 16 forces non-nullable.
    public CapturedType(CaptureStatus captureStatus, CapturedConstructor constructor, TypeRefiner typeRefiner, AnnotationSet annotationSet, boolean markedNullable, int flags) {
        this(captureStatus, constructor, typeRefiner, (flags & 8) != 0 ? AnnotationSet.EMPTY : annotationSet, (flags & 16) != 0 ? false : markedNullable, false);
    }

    /**
     * Unlike the other copy methods, this one calls the boolean constructor, so the captured flag
     * is carried over instead of being reset to false.
     */
    @Override
    public AnnotatedTypeBase withArguments$kotlin_builtins(AnnotationSet newAttributes) {
        return new CapturedType(this.captureStatus, this.constructor, this.supertype, newAttributes, this.nullable, this.captured);
    }

    @Override
    public CapturedType refineCapturedType(TypeCheckerContext kotlinTypeRefiner) {
        CapturedConstructor constructor = this.constructor;
        ProjectionModel projection = constructor.projection.refine(kotlinTypeRefiner);
        // The refined constructor gets a supertypes computation only when the source constructor
        // has one. Otherwise it gets null as well.
        IndexedComputation supertypesComputation = constructor.supertypesComputation != null ? new IndexedComputation(19, constructor, kotlinTypeRefiner) : null;
        CapturedConstructor original = constructor.original;
        // A constructor with no original counts as its own original. Refining an already refined
        // type therefore still points back to the unrefined constructor, not to an intermediate
        // copy.
        if (original == null) {
            original = constructor;
        }
        CapturedConstructor refinedConstructor = new CapturedConstructor(projection, supertypesComputation, original, constructor.typeParameter);
        TypeRefiner typeRefiner = this.supertype;
        // A null supertype stays null. Only a present supertype is refined against the same
        // context.
        if (typeRefiner != null) {
            typeRefiner = typeRefiner.refine(kotlinTypeRefiner);
        }
        return new CapturedType(this.captureStatus, refinedConstructor, typeRefiner, this.attributes, isMarkedNullable(), 32);
    }
}
