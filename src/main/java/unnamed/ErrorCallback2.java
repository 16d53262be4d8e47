/*
 * Callback interface that adds one method to receive a failure as a Throwable.
 */
package unnamed;

public interface ErrorCallback2 extends BaseCallback {
    public abstract void onError(Throwable th);
}
