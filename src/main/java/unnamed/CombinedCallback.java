/*
 * Marker interface joining BaseInterface and Callback3 into one type, adding nothing.
 */
package unnamed;

public interface CombinedCallback extends BaseInterface, Callback3 {
}
