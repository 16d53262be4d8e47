package unnamed;

/**
 * Receives the new value; its type is whatever the sender passes.
 */
public interface ChangeListener {
    void onChanged(Object obj);
}
