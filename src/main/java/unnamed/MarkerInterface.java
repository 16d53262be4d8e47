/*
 * Declares no members; implementing it means implementing MarkerBase under this extra type.
 */
package unnamed;

public interface MarkerInterface extends MarkerBase {
}
