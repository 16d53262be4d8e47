/*
 * Base for a type object that keeps two AnnotatedTypeBase values and answers type queries by
 * forwarding them to whatever getDelegate returns. Subclasses choose the delegate and supply
 * render. Constructor, member scope, nullability and arguments are final forwards, while
 * annotations and toString can still be overridden. Each query calls getDelegate afresh, so no
 * result is cached here.
 */
package unnamed;

import java.util.List;

public abstract class AbstractDelegatingType extends TypeRefiner implements DelegatingTypeMarker {

    public final AnnotatedTypeBase lhsType;

    public final AnnotatedTypeBase rhsType;

    public AbstractDelegatingType( AnnotatedTypeBase lhsType, final AnnotatedTypeBase rhsType) {
        super();
        // getClass() on each argument throws NullPointerException for a null type, so both fields
        // are non-null once the object is built.
        lhsType.getClass();
        rhsType.getClass();
        this.lhsType = lhsType;
        this.rhsType = rhsType;
    }

    public abstract AnnotatedTypeBase getDelegate();

    @Override
    public final AnnotationSet getConstructor() {
        final AnnotationSet direct;
        direct = this.getDelegate().getConstructor();
        return direct;
    }

    @Override
    public final ParameterizedMember2 getMemberScope() {
        final ParameterizedMember2 qy2;
        qy2 = this.getDelegate().getMemberScope();
        return qy2;
    }

    @Override
    public final boolean isMarkedNullable() {
        final boolean b1;
        b1 = this.getDelegate().isMarkedNullable();
        return b1;
    }

    @Override
    public String toString() {
        // The text comes from the DEBUG renderer applied to this object, not from the delegate's
        // own toString.
        return DescriptorRendererBase.DEBUG.renderType(this);
    }

    @Override
    public ClassifierDescriptor getAnnotations() {

        final ClassifierDescriptor classifierDescriptor = this.getDelegate().getAnnotations();
        return classifierDescriptor;
    }

    @Override
    public final List getArguments() {
        final List list;
        list = this.getDelegate().getArguments();
        return list;
    }

    public abstract String render(final kotlin.reflect.jvm.internal.impl.renderer.a param1,
            final kotlin.reflect.jvm.internal.impl.renderer.a param2);
}
