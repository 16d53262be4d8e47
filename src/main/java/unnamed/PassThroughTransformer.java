/*
 * Identity transformer: returns the given value unchanged, the same instance.
 */
package unnamed;

public final class PassThroughTransformer implements Transformer2 {
    @Override
    public final Transformable transform(Transformable value) {
        return value;
    }
}
