/*
 * PoolEntry for a ContextKey that adds a shared static MiscHelper and an enabled flag.
 */
package unnamed;

public final class LazyListHolder extends PoolEntry {

    public static final MiscHelper EMPTY_MARKER = new MiscHelper(14);

    public boolean enabled;

    public LazyListHolder(ContextKey lifecycle) {
        super(lifecycle);
    }
}
