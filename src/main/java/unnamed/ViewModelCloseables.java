/*
 * Holds resources tied to a view model's life and closes them when it is cleared. Closeables are
 * kept in a ResourceTracker, either by key or in an unkeyed set, and access to them is guarded by
 * the tracker's pool lock. Once the tracker is disposed, anything added is closed at once instead
 * of stored.
 */
package unnamed;

import java.io.Closeable;
import java.util.Iterator;

public abstract class ViewModelCloseables {
    private final ResourceTracker impl;

    public ViewModelCloseables() {
        this.impl = new ResourceTracker();
    }

    /**
     * Hook for subclasses, run at the end of every clear call.
     */
    public void onCleared() {
    }

    public final void clear$lifecycle_viewmodel_release() {
        if (this.impl != null) {
            ResourceTracker res = this.impl;
            // The disposed flag makes closing happen at most once; a second clear still reaches
            // onCleared.
            if (!res.disposed) {
                res.disposed = true;
                synchronized(res.pool) {
                    // Keyed entries are closed first, then unkeyed ones. Only the unkeyed set is
                    // emptied, so getCloseable can still return a closed entry afterwards.
                    Iterator iterator = res.entries.values().iterator();

                    while(iterator.hasNext()) {
                        Object value = iterator.next();
                        ResourceTracker.closeQuietly((AutoCloseable)value);
                    }

                    iterator = res.keys.iterator();

                    while(iterator.hasNext()) {
                        AutoCloseable key = (AutoCloseable)iterator.next();
                        ResourceTracker.closeQuietly((AutoCloseable)key);
                    }

                    res.keys.clear();
                }
            }
        }

        this.onCleared();
    }

    public void addCloseable(AutoCloseable closeable) {
        closeable.getClass();
        if (this.impl != null) {
            if (this.impl.disposed) {
                ResourceTracker.closeQuietly(closeable);
            } else {
                ResourceTracker res = this.impl;
                synchronized(res.pool) {
                    res.keys.add(closeable);
                }

            }
        }
    }

    public void addCloseable(Closeable closeable) {
        closeable.getClass();
        if (this.impl != null) {
            // Closeable extends AutoCloseable, so this cast cannot fail, and both overloads follow
            // the same path.
            AutoCloseable closeable2 = (AutoCloseable) closeable;
            if (this.impl.disposed) {
                ResourceTracker.closeQuietly(closeable2);
            } else {
                ResourceTracker res = this.impl;
                synchronized(res.pool) {
                    res.keys.add(closeable2);
                }

            }
        }
    }

    public final <T extends AutoCloseable> T getCloseable(String key) {
        key.getClass();
        if (this.impl != null) {
            ResourceTracker res = this.impl;
            synchronized(res.pool) {
                return (T) (AutoCloseable)res.entries.get(key);
            }
        }
        else {
            return null;
        }
    }

    public final void addCloseable(String key,
                                   AutoCloseable closeable) {
        key.getClass();
        closeable.getClass();
        if (this.impl != null) {
            if (this.impl.disposed) {
                ResourceTracker.closeQuietly(closeable);
            } else {
                Object oldValue;
                ResourceTracker res = this.impl;
                synchronized(res.pool) {
                    // put returns the previous value for key, which is closed outside the lock so
                    // that a replaced resource is released; a new key gives null.
                    oldValue = res.entries.put(key, closeable);
                }

                ResourceTracker.closeQuietly((AutoCloseable) oldValue);
            }
        }
    }
}
