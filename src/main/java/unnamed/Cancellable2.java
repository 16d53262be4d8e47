/*
 * Contract for a cancellable operation that is told when it finishes.
 */
package unnamed;

public interface Cancellable2 {
	void onFinished();

	void cancel();
}
