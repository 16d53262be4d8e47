/*
 * Describes a serial element by passing most queries to a delegate descriptor, which it reads from
 * a LazyValue built around the given supplier. It answers three queries itself: no annotations,
 * not nullable and not inline.
 */
package unnamed;

import java.util.List;

import kotlin.collections.EmptyList;

public final class DelegatingSerialDescriptor implements ElementCallback  {
    public final LazyValue delegate;

    public DelegatingSerialDescriptor(ObjectSupplier provider) {
        this.delegate = kotlin.a.a(provider);
    }

    /**
     * Every forwarded query reads the delegate through this getter rather than through a stored
     * field.
     */
    public final ElementCallback getDelegate() {
        return (ElementCallback)this.delegate.getValue();
    }

    @Override
    public final List getElementAnnotations(int index) {
        return this.getDelegate().getElementAnnotations(index);
    }

    /**
     * Returns an empty list whatever the delegate's own annotations are; only per-element
     * annotations are forwarded.
     */
    @Override
    public final List getAnnotations() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final BindingBase getKind() {
        return this.getDelegate().getKind();
    }

    @Override
    public final boolean isNullable() {
        return false;
    }

    @Override
    public final int getElementIndex(String name) {
        // A null name throws NullPointerException before the delegate is consulted.
        name.getClass();
        return this.getDelegate().getElementIndex(name);
    }

    @Override
    public final int getElementsCount() {
        return this.getDelegate().getElementsCount();
    }

    @Override
    public final String getElementName(int index) {
        return this.getDelegate().getElementName(index);
    }

    @Override
    public final boolean isElementOptional(int index) {
        return this.getDelegate().isElementOptional(index);
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    @Override
    public final ElementCallback getElementDescriptor(int index) {
        return this.getDelegate().getElementDescriptor(index);
    }

    @Override
    public final String getSerialName() {
        return this.getDelegate().getSerialName();
    }
}
