/*
 * Wraps a supplier so its value is computed at most once, on the first invoke, with double-checked
 * locking; later calls return the cached value without locking.
 */
package unnamed;

public final class LazySupplier implements ObjectSupplier {
    public static final Object UNINITIALIZED = new Object();

    public volatile ObjectSupplier supplier;
    public volatile Object value = UNINITIALIZED;

    public LazySupplier(ObjectSupplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public final Object invoke() {
        Object value = this.value;
        Object object = UNINITIALIZED;
        if (value == object) {
            synchronized (this) {
                value = this.value;
                // The second check under the lock stops a racing thread from running the supplier
                // again; if the supplier throws, value stays unset and the next call retries.
                if (value == object) {
                    value = this.supplier.invoke();
                    this.value = value;
                    // UNINITIALIZED, not null, marks the unset state, so a null result is cached
                    // too.
                    this.supplier = null;
                }
            }
        }
        return value;
    }
}
