/*
 * Combines BaseInterface and Callback3 into one type without adding members.
 */
package unnamed;

public interface ManagedCallbacks extends BaseInterface, Callback3 {
}
