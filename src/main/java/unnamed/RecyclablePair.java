/*
 * Pooled holder pair. obtain reuses an instance when the shared pool's acquire returns one and
 * otherwise allocates a new one, without resetting any fields.
 */
package unnamed;

public final class RecyclablePair {
    public static final ObjectPool POOL = new ObjectPool(20);
    public int count;
    public HolderInfo first;
    public HolderInfo second;

    public static RecyclablePair obtain() {
        RecyclablePair recyclablePair = (RecyclablePair) POOL.acquire();
        return recyclablePair == null ? new RecyclablePair() : recyclablePair;
    }
}
