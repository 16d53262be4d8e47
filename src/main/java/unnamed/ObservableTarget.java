/*
 * Extends BaseTarget and declares no members of its own.
 */
package unnamed;

public interface ObservableTarget extends BaseTarget {
}
