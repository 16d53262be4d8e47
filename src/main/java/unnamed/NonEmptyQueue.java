/*
 * A DeferredCollection that always reports itself as non-empty, returning false from isEmpty
 * directly.
 */
package unnamed;

public final class NonEmptyQueue extends DeferredCollection {
    public NonEmptyQueue(StorageManager storageManager, ObjectSupplier compute) {
        super(storageManager, compute);
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }
}
