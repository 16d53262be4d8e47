/*
 * ValueWrapper that reports its value type by casting the wrapped value to TypedDescriptor, so
 * values given to the Object constructor must be TypedDescriptor too.
 */
package unnamed;

public final class TypeHolder extends ValueWrapper {
    public TypeHolder(TypedDescriptor wrapped) {
        super(wrapped);
    }

    @Override
    public final AbstractCallableDescriptor getValueType(RequestContext requestContext) {
        return ((TypedDescriptor) value).getType();
    }

    public TypeHolder(Object value) {
        super(value);
    }
}
