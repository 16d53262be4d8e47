package unnamed;

/**
 * Receives the new value; its type is whatever the sender passes. It is a LiveData observer.
 */
public interface ChangeListener extends androidx.lifecycle.Observer<Object> {
    void onChanged(Object value);
}
