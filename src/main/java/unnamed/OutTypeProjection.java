/*
 * A star projection with out variance over a type constructor's default type. It ignores
 * refinement and returns itself.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.Variance;

public final class OutTypeProjection extends TypeProjectionBase {
    public final AnnotatedTypeBase typeParameter;

    public OutTypeProjection(TypeConstructor typeConstructor) {
        super();
        // The default type is read once, at construction, and returned by every later
        // getTypeConstructor call.
        AnnotatedTypeBase type = typeConstructor.defaultType();
        this.typeParameter = type;
    }

    @Override
    public final AbstractCallableDescriptor getTypeConstructor() {
        return this.typeParameter;
    }

    @Override
    public final Variance getProjectionKind() {
        return Variance.OUT_VARIANCE;
    }

    @Override
    public final boolean isStarProjection() {
        return true;
    }

    @Override
    public final TypeProjectionBase refine(TypeCheckerContext typeCheckerContext) {
        return this;
    }
}
