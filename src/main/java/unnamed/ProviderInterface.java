/*
 * Exposes a data flow and a load call that takes a transform and a continuation.
 */
package unnamed;

public interface ProviderInterface {
    DataFlow getData();

    Object load(TransformFunction transform, Continuation2 continuation);
}
