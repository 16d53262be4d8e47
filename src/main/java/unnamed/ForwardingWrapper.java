/*
 * Exposes the one PropertyImpl given at construction as both the property and the callable of this
 * accessor, and keeps no other state.
 */
package unnamed;

public final class ForwardingWrapper extends PropertyAccessor {
    public final PropertyImpl delegate;

    public ForwardingWrapper(PropertyImpl delegate) {
        this.delegate = delegate;
    }
    @Override
    public final KProperty getProperty() {
        return this.delegate;
    }
    @Override
    public final CallableData getCallable() {
        return this.delegate;
    }
}
