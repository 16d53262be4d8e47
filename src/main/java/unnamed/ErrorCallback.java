/*
 * Single-method callback through which an Exception is handed to the implementer.
 */
package unnamed;

public interface ErrorCallback {
    void onError(Exception ex);
}
