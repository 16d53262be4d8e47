/*
 * Registers and unregisters listeners that are notified when multi-window mode changes.
 */
package unnamed;

public interface MultiWindowCallbacks {
    void addOnMultiWindowModeChangedListener(ResultConsumer2 listener);

    void removeOnMultiWindowModeChangedListener(ResultConsumer2 listener);
}
