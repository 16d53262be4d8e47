/*
 * Callback for a start event and for per-frame updates given the remaining milliseconds.
 */
package unnamed;

public interface FrameCallback {
    void onStart();

    void onFrame(long remainingMillis);
}
