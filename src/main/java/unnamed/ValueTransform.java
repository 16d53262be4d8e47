package unnamed;

/**
 * Maps one value to another; the result type depends on the implementation.
 */
public interface ValueTransform extends BaseFunction {
    Object invoke(Object event);
}
