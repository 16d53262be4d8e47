/*
 * Ties an observer's delivery to a lifecycle owner. The observer counts as active while the
 * owner's state is at least STARTED, and each lifecycle event passes that flag to
 * activeStateChanged in ObserverWrapper. Once the owner reaches DESTROYED, the observer is removed
 * from the LiveData instead. Every state read casts the owner's lifecycle to LifecycleRegistry.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public final class LifecycleBoundObserver extends ObserverWrapper implements LifecycleEventListener {
    public final LifecycleOwner owner;
    public final LiveData liveData;

    public LifecycleBoundObserver(LiveData liveData,
                                 LifecycleOwner lifecycleOwner,
                                 ChangeListener observer) {
        this.liveData = liveData;
        super(liveData, observer);
        this.owner = lifecycleOwner;
    }

    @Override // ObserverWrapper
    public final void detach() {
        // Unregisters this wrapper from the owner's lifecycle so that no more state callbacks
        // arrive.
        this.owner.getLifecycle().removeObserver(this);
    }

    @Override // ObserverWrapper
    public final boolean isOwnedBy(LifecycleOwner lifecycleOwner) {
        return this.owner == lifecycleOwner;
    }

    @Override // ObserverWrapper
    public final boolean isActiveState() {
        // Reads currentState from the LifecycleRegistry directly, so an owner whose lifecycle is
        // another Lifecycle type fails the cast.
        return ((LifecycleRegistry) this.owner.getLifecycle())
                .currentState.isAtLeast(Lifecycle.State.STARTED);
    }

    @Override // LifecycleEventListener
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        Lifecycle.State currentState = ((LifecycleRegistry) this.owner.getLifecycle()).currentState;
        if (currentState == Lifecycle.State.DESTROYED) {
            // Removal goes through the LiveData with the wrapped observer, not through the
            // lifecycle.
            this.liveData.removeObserver(observer);
            return;
        }
        // Repeat until the lifecycle state stops changing during the callback
        Lifecycle.State previousState = null;
        // previousState starts as null, so the loop runs at least once. If activeStateChanged
        // moves the owner from STARTED to RESUMED, a second pass runs with the new state, and the
        // loop stops when two reads match.
        while (previousState != currentState) {
            this.activeStateChanged(isActiveState());
            Lifecycle.State nextState = ((LifecycleRegistry) this.owner.getLifecycle()).currentState;
            previousState = currentState;
            currentState = nextState;
        }
    }
}
