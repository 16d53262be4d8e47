/*
 * Presents a property descriptor for the error class by building one PropertyDescriptorImpl in the
 * constructor and forwarding the PropertyDescriptor calls to it. Most getters return a delegate
 * field or a delegate method's result unchanged. A few answer with fixed values after touching the
 * delegate: no default value, no value parameters, not suspend, not infix. The delegate is final
 * and built before any call can reach it. The only mutator, setOverriddenDescriptors, writes
 * straight into the delegate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor$Kind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorEntity;
import app.common.core.model.novel.ChapterItem2;

public final class PropertyDescriptorWrapper implements PropertyDescriptor {
    /**
     * Created once in the constructor and shared by every forwarding method; it is also the object
     * visitors receive.
     */
    public final PropertyDescriptorImpl delegate;

    public PropertyDescriptorWrapper() {
        ErrorScopeFactory errorScopeFactory = ErrorScopeFactory.INSTANCE;
        // The delegate is declared on ErrorScopeFactory.ERROR_CLASS with open modality, default
        // visibility, declaration kind, the default source and a name built from the error
        // property's debug text.
        PropertyDescriptorImpl propertyDescriptorImpl = PropertyDescriptorImpl.T0(ErrorScopeFactory.ERROR_CLASS, Modality.OPEN, Visibility2.DEFAULT, true, o73.g(ErrorEntity.ERROR_PROPERTY.getDebugText()), CallableMemberDescriptor$Kind.DECLARATION, Defaults2.DEFAULT_INSTANCE);
        EmptyList emptyList = EmptyList.INSTANCE;
        // Z0 then supplies ErrorScopeFactory.ERROR_PROPERTY_TYPE, with empty lists in the first
        // and last list slots and null in the two middle slots. This finishes before the field is
        // assigned, so no method ever sees a half-configured delegate.
        propertyDescriptorImpl.Z0(ErrorScopeFactory.ERROR_PROPERTY_TYPE, emptyList, null, null, emptyList);
        this.delegate = propertyDescriptorImpl;
    }

    @Override
    public final jn2 getBackingField() {
        return this.delegate.u;
    }

    @Override
    public final PropertyDescriptor getOriginal() {
        PropertyDescriptor original = this.delegate.R0_2();
        return original;
    }

    @Override
    public final jn2 getDelegateField() {
        return this.delegate.v;
    }

    @Override
    public final ChapterItem2 copy(Node node, Modality modality, DescriptorVisibility descriptorVisibility, CallableMemberDescriptor$Kind kind) {
        return this.delegate.S0(node, modality, descriptorVisibility, kind);
    }

    @Override
    public final ValueWrapper getContainingDeclaration() {
        return this.delegate.a0();
    }

    @Override
    public final ReceiverParameter getDispatchReceiverParameter() {
        return this.delegate.A;
    }

    @Override
    public final AbstractCallableDescriptor getReturnType() {
        return this.delegate.getReturnType();
    }

    /**
     * The collection is stored by reference in the delegate, not copied, so later changes to it
     * are seen by the descriptor.
     */
    @Override
    public final void setOverriddenDescriptors(Collection collection) {
        this.delegate.l = collection;
    }

    /**
     * getClass() only dereferences the delegate; the answer is null for every parameter.
     */
    @Override
    public final Object getDefaultValueOrNull(ValueParameter valueParameter) {
        this.delegate.getClass();
        return null;
    }

    /**
     * Same result as getOriginal, which asks the delegate through R0_2.
     */
    @Override
    public final ChapterItem2 getRootOriginal() {
        return getOriginal();
    }

    @Override
    public final AbstractCallableDescriptor getType() {
        AbstractCallableDescriptor type = this.delegate.getType();
        return type;
    }

    @Override
    public final boolean isActual() {
        return this.delegate.s;
    }

    @Override
    public final boolean isConst() {
        return this.delegate.p;
    }

    @Override
    public final ClassifierDescriptor getContainingClassifier() {
        ClassifierDescriptor containingDeclaration = this.delegate.g_3();
        return containingDeclaration;
    }

    @Override
    public final boolean isDelegated() {
        return this.delegate.o;
    }

    @Override
    public final boolean isExternal() {
        return this.delegate.isExternal();
    }

    @Override
    public final boolean isLateInit() {
        return this.delegate.g;
    }

    @Override
    public final boolean isVar() {
        return this.delegate.q;
    }

    /**
     * The visitor gets the delegate, not this wrapper, so visitProperty sees the
     * PropertyDescriptorImpl as the property.
     */
    @Override
    public final Object acceptVisitor(Visitor visitor, Object obj) {
        PropertyDescriptorImpl propertyDescriptorImpl = this.delegate;
        propertyDescriptorImpl.getClass();
        return visitor.visitProperty(propertyDescriptorImpl, obj);
    }

    @Override
    public final CallableMemberDescriptor$Kind getKind() {
        CallableMemberDescriptor$Kind kind = this.delegate.getKind();
        return kind;
    }

    @Override
    public final PropertySetter getSetter() {
        return this.delegate.y;
    }

    @Override
    public final PropertyDescriptor substitute(kotlin.reflect.jvm.internal.impl.types.b substitutor) {
        return this.delegate.d(substitutor);
    }

    @Override
    public final ReceiverParameter getExtensionReceiverParameter() {
        return this.delegate.z;
    }

    /**
     * The delegate's x() is called and its result dropped. The returned list is the shared
     * immutable empty list, so adding to it throws UnsupportedOperationException.
     */
    @Override
    public final List getValueParameters() {
        this.delegate.x();
        List list = Collections.EMPTY_LIST;
        return list;
    }

    @Override
    public final ArrayList getParameters() {
        return this.delegate.l();
    }

    /**
     * Fixed false after the delegate null check, as isInfix also does.
     */
    @Override
    public final boolean isSuspend() {
        this.delegate.getClass();
        return false;
    }

    @Override
    public final Defaults2 getSource() {
        Defaults2 source = this.delegate.c();
        return source;
    }

    @Override
    public final Annotations getAnnotations() {
        Annotations annotations = this.delegate.getAnnotations();
        return annotations;
    }

    @Override
    public final PropertyGetterImpl getGetter() {
        return this.delegate.x;
    }

    @Override
    public final o73 getName() {
        o73 name = this.delegate.getName();
        return name;
    }

    @Override
    public final List getTypeParameters() {
        return this.delegate.getTypeParameters();
    }

    @Override
    public final DescriptorVisibility getVisibility() {
        DescriptorVisibility visibility = this.delegate.getVisibility();
        return visibility;
    }

    @Override
    public final boolean isInfix() {
        this.delegate.getClass();
        return false;
    }

    @Override
    public final Collection getOverriddenDescriptors() {
        Collection overridden = this.delegate.h();
        return overridden;
    }

    @Override
    public final Modality getModality() {
        Modality modality = this.delegate.j();
        return modality;
    }

    @Override
    public final List getContextReceiverParameters() {
        List contextReceivers = this.delegate.l0();
        return contextReceivers;
    }
}
