/*
 * Wraps another descriptor to describe the nullable form of the same type. Every structural query
 * goes to the wrapped descriptor, while isNullable always answers true and the serial name gains a
 * trailing "?". Equality and hash code depend only on the wrapped descriptor, so two wrappers of
 * equal delegates are equal.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class NullableSerialDescriptor implements ElementCallback, CachedNamesHolder {
    public final ElementCallback delegate;
    public final String serialName;
    public final Set names;

    public NullableSerialDescriptor(ElementCallback original) {
        original.getClass();
        this.delegate = original;
        // For example, a delegate named "User" gives "User?".
        this.serialName = original.getSerialName() + "?";
        // The names are computed once at construction and returned as is by getSerialNames.
        this.names = BindingBase.cachedSerialNames(original);
    }

    @Override
    public final Set getSerialNames() {
        return this.names;
    }

    @Override
    public final boolean isNullable() {
        return true;
    }

    @Override
    public final int getElementIndex(String name) {
        name.getClass();
        return this.delegate.getElementIndex(name);
    }

    @Override
    public final int getElementsCount() {
        return this.delegate.getElementsCount();
    }

    @Override
    public final String getElementName(int index) {
        return this.delegate.getElementName(index);
    }

    @Override
    public final boolean equals(Object other) {
        // Only another wrapper can be equal, so a wrapper never equals its own bare delegate.
        return this == other || other instanceof NullableSerialDescriptor && ObjectUtils.areEqual(this.delegate, ((NullableSerialDescriptor)other).delegate);
    }

    @Override
    public final List getElementAnnotations(int index) {
        return this.delegate.getElementAnnotations(index);
    }

    @Override
    public final ElementCallback getElementDescriptor(int index) {
        return this.delegate.getElementDescriptor(index);
    }

    @Override
    public final List getAnnotations() {
        return this.delegate.getAnnotations();
    }

    @Override
    public final BindingBase getKind() {
        return this.delegate.getKind();
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final int hashCode() {
        // Multiplying by 31 keeps the wrapper's hash apart from its delegate's, for example 5
        // becomes 155, while staying consistent with equals.
        return this.delegate.hashCode() * 31;
    }

    @Override
    public final boolean isElementOptional(int index) {
        return this.delegate.isElementOptional(index);
    }

    @Override
    public final boolean isInline() {
        return this.delegate.isInline();
    }

    @Override
    public final String toString() {
        // Built from the delegate's toString rather than from serialName, so the two strings can
        // differ.
        return this.delegate + "?";
    }
}
