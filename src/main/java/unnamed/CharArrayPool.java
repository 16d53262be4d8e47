/*
 * Pools char arrays under the instance lock, keeping the summed length of pooled arrays below
 * ArrayPoolLimits.MAX_SIZE; release adds an array with addLast and acquire takes one back with
 * removeLast.
 */
package unnamed;

public abstract class CharArrayPool {
    public final ObjectDeque pool = new ObjectDeque();
    public int size;

    public final void release(char[] array) {
        // A null array throws here, before the lock is taken.
        array.getClass();
        synchronized (this) {
            int i = this.size;
            int array_size = array.length;
            // An array that would bring the total to MAX_SIZE or beyond is dropped, not pooled.
            if (array_size + i < ArrayPoolLimits.MAX_SIZE) {
                this.size = i + array_size;
                this.pool.addLast(array);
            }
        }
    }

    public final char[] acquire(int i) {
        char[] array;
        synchronized (this) {
            ObjectDeque deque = this.pool;
            Object obj;
            if(deque.isEmpty()) {
                obj = null;
            } else {
                obj = deque.removeLast();
            }
            array = (char[]) obj;
            if (array != null) {
                this.size -= array.length;
            }
        }
        // Only an empty pool allocates exactly i chars; a pooled array comes back whatever its
        // length.
        if (array == null) {
            return new char[i];
        }
        return array;
    }
}
