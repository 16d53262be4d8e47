/*
 * Joins BaseInterface and Callback3 into one type with no members of its own.
 */
package unnamed;

public interface CombinedContract extends BaseInterface, Callback3 {}
