/*
 * ClassifierKind that wraps one AbstractCallableDescriptor. equals, hashCode and toString all
 * delegate to it, so two instances are equal exactly when their descriptors are.
 */
package unnamed;

public final class LocalClassType extends ClassifierKind {

    public final AbstractCallableDescriptor type;

    public LocalClassType(AbstractCallableDescriptor type) {
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof LocalClassType)) return false;

        LocalClassType other = (LocalClassType) obj;
        return type.equals(other.type);
    }

    @Override
    public final int hashCode() {
        return type.hashCode();
    }

    @Override
    public final String toString() {
        return "LocalClass(type=" + type + ")";
    }
}
