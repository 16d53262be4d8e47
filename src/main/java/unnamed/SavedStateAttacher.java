/*
 * Attaches a keyed state provider to a registry at most once per lifecycle. attachTo sets the
 * attached flag, notifies the callback, then registers the holder's provider under the key. A
 * second call while attached goes to throwIllegalState instead. A destroy event clears the flag
 * again.
 */
package unnamed;

import androidx.lifecycle.Lifecycle$Event;

import java.io.Closeable;

public final class SavedStateAttacher implements LifecycleEventListener, Closeable {
    public final String key;
    public boolean attached;
    public final SavedStateHolder registry;

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle$Event event) {
        // Clearing attached on destroy lets a later attachTo call be accepted again.
        if (event == Lifecycle$Event.ON_DESTROY) {
            this.attached = false;
            source.getLifecycle().b(this);
        }
    }

    public SavedStateAttacher(String key, SavedStateHolder registry) {
        this.key = key;
        this.registry = registry;
    }

    @Override
    public void close() {
    }

    public final void attachTo(StateRegistry lifecycleOwner, RequestCallback requestCallback) {
        if (!this.attached) {
            // The flag is set before the callback and the registration run, so an attachTo call
            // made from inside the callback takes the already-attached branch.
            this.attached = true;
            requestCallback.onRequestStarted(this);
            StateProvider provider = this.registry.provider;
            lifecycleOwner.registerProvider(this.key, provider);
        } else {
            ThrowHelper2.throwIllegalState("Already attached to lifecycleOwner");
        }
    }
}
