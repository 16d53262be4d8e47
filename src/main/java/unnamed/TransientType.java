/*
 * Wraps a callable descriptor through TypedHolder and prints its type after a "{Transient} : "
 * prefix.
 */
package unnamed;

public final class TransientType extends TypedHolder {
    public TransientType(AbstractCallableDescriptor callableDescriptor) {
        super(callableDescriptor);
    }

    @Override
    public final String toString() {
        return "{Transient} : " + this.getType();
    }
}
