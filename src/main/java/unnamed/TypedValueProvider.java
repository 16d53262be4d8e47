/*
 * Value descriptor that also exposes its type as an AbstractCallableDescriptor.
 */
package unnamed;

public interface TypedValueProvider extends ValueDescriptor {
    public AbstractCallableDescriptor getType();
}
