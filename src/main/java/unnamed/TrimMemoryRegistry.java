/*
 * Contract for adding and removing ResultConsumer2 listeners for trim-memory callbacks.
 */
package unnamed;

public interface TrimMemoryRegistry {
    void addOnTrimMemoryListener(ResultConsumer2 listener);

    void removeOnTrimMemoryListener(ResultConsumer2 listener);
}
