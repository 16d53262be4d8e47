/*
 * Keeps a weak reference to a Binding, queued on the given ReferenceQueue once the binding is
 * collected, together with an id, a listener and the object the listener is attached to. Because
 * of this, unregister can still detach the listener after the binding itself is gone.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class CleanupReference extends WeakReference<Binding> {
    /**
     * Set by outside code to the object that holds the listener. unregister casts it to
     * ListenerSource, so any other type fails with ClassCastException.
     */
    public Object target;
    public final int id;
    public final ChangeListener listener;

    public CleanupReference(Binding binding, int id, ChangeListener listener, ReferenceQueue<Binding> referenceQueue) {
        super(binding, referenceQueue);
        this.id = id;
        this.listener = listener;
    }

    // Detaches the listener from the current target; returns whether a target was set.
    public final boolean unregister() {
        Object target = this.target;
        boolean removed;
        if (target != null) {
            ((ListenerSource) target).removeListener(this.listener);
            removed = true;
        } else {
            removed = false;
        }
        // Clearing the field makes a repeated call return false without calling removeListener
        // again.
        this.target = null;
        return removed;
    }
}
