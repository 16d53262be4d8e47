/*
 * Immutable type node that wraps a type-argument projection, a constructor reference, a
 * nullability flag and an annotation set. The transforming methods each return a new instance that
 * differs in one field. makeNullable and withNullability return this when the requested
 * nullability already matches, so one instance may be handed back to many callers. Each
 * member-scope request builds a fresh error scope of the captured-type kind, and the type reports
 * no arguments of its own.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorScopeKind;

public final class CapturedType3 extends AnnotatedTypeBase implements CapturedTypeContract {
    public final AnnotationSet attributes;
    public final boolean markedNullable;
    public final TypeArgumentProjection projection;
    /**
     * Unlike projection and attributes, this is not checked for null in the constructor, so it may
     * be null.
     */
    public final CapturedConstructor constructorRef;

    public CapturedType3(TypeArgumentProjection projection, CapturedConstructor constructorRef, boolean markedNullable, AnnotationSet attributes) {
        Objects.requireNonNull(projection);
        Objects.requireNonNull(attributes);
        this.projection = projection;
        this.constructorRef = constructorRef;
        this.markedNullable = markedNullable;
        this.attributes = attributes;
    }

    @Override
    public final AnnotationSet getAttributes() {
        return this.attributes;
    }

    @Override
    public final ParameterizedMember2 getConstructor() {
        return this.constructorRef;
    }

    @Override
    public final TypeMemberScope getMemberScope() {
        // Member lookup is not served from the projection; each call creates a new error scope of
        // the captured-type kind, passing true as the flag.
        return ErrorScopeFactory.create(ErrorScopeKind.CAPTURED_TYPE_SCOPE, true);
    }

    @Override
    public final List getArguments() {
        // The projection lives in its own field, and the argument list is always the shared empty
        // list.
        return EmptyList.INSTANCE;
    }

    @Override
    public final boolean isMarkedNullable() {
        return this.markedNullable;
    }

    @Override
    public final AbstractCallableDescriptor refine(TypeCheckerContext typeCheckerContext) {
        Objects.requireNonNull(typeCheckerContext);
        // Only the projection is refined; the constructor, nullability and annotations carry over
        // unchanged into the new instance.
        return new CapturedType3(this.projection.refine(typeCheckerContext), this.constructorRef, this.markedNullable, this.attributes);
    }

    @Override
    public final TypeRefiner makeNullable(boolean nullable) {
        // When the flag already matches, no new object is created and callers get the same
        // instance back.
        if (nullable == this.markedNullable) {
            return this;
        }
        return new CapturedType3(this.projection, this.constructorRef, nullable, this.attributes);
    }

    @Override
    public final TypeRefiner refineForCheck(TypeCheckerContext typeCheckerContext) {
        Objects.requireNonNull(typeCheckerContext);
        // Builds the same result as refine: only the projection is refined against the context.
        return new CapturedType3(this.projection.refine(typeCheckerContext), this.constructorRef, this.markedNullable, this.attributes);
    }

    @Override
    public final AnnotatedTypeBase withNullability(boolean nullable) {
        if (nullable == this.markedNullable) {
            return this;
        }
        return new CapturedType3(this.projection, this.constructorRef, nullable, this.attributes);
    }

    @Override
    public final AnnotatedTypeBase withArguments(AnnotationSet annotationSet) {
        Objects.requireNonNull(annotationSet);
        // Replaces the annotation set and keeps the projection, constructor and nullability.
        return new CapturedType3(this.projection, this.constructorRef, this.markedNullable, annotationSet);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Captured(");
        sb.append(this.projection);
        sb.append(')');
        // Renders as Captured(<projection>), with a trailing ? only when marked nullable.
        sb.append(this.markedNullable ? "?" : "");
        return sb.toString();
    }
}
