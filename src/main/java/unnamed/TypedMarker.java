/*
 * Declares a marker interface that adds no members to BaseInterface.
 */
package unnamed;

public interface TypedMarker extends BaseInterface {
}
