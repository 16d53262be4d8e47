/*
 * Ties a shared key-value store subscription to the view model's lifetime: the constructor
 * registers an observer holding this instance and onCleared removes it before base cleanup.
 */
package unnamed;

public final class AppViewModel extends ViewModelCloseables {

    public final SignalHolder signal = new SignalHolder();

    public final KeyValueStore store;

    public int state;

    public final StoreObserver observer;

    public AppViewModel() {
        store = ImageLoader2.getStore(AppContext.get());

        state = 5;

        this.observer = new StoreObserver(this);
        StoreImpl storeImpl = (StoreImpl) store;
        // Locks the store object itself, the same monitor onCleared uses, so registering and
        // unregistering cannot interleave.
        synchronized (((StoreImpl) store)) {
            storeImpl.observers.register(observer);
        }
    }

    @Override
    public final void onCleared() {
        KeyValueStore store = this.store;
        StoreObserver observer = this.observer;
        StoreImpl storeImpl = (StoreImpl) store;
        // Same store monitor as the constructor.
        synchronized (((StoreImpl) store)) {
            storeImpl.observers.unregister(observer);
        }
        super.onCleared();
    }
}
