/*
 * Callback contract for a connection attempt, reporting success or failure with an integer error
 * code.
 */
package unnamed;

public interface ConnectionListener {
    void onConnected();
    void onError(int sock_error);
}
