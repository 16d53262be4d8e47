/*
 * Exposes an origin as a TypeRefiner and metadata as an AbstractCallableDescriptor.
 */
package unnamed;

public interface OriginProvider {
    TypeRefiner getOrigin();

    AbstractCallableDescriptor getMetadata();
}
