/*
 * Interface that adds no members beyond BaseListener.
 */
package unnamed;

public interface TaskListenerBase extends BaseListener {
}
