/*
 * Callback contract with flush, a string key, and event logging that takes a number and text.
 */
package unnamed;

public interface TaskCallback {
    void flush();

    String getKey();

    void logEvent(long value, String text);
}
