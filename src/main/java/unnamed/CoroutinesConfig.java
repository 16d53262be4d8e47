package unnamed;

public abstract class CoroutinesConfig {
    public static final int defaultConcurrency;

    static {
        // Taken from the property. The read uses default 16, bounded to
        // 1..2147483647.
        // the property value is read and stored
        defaultConcurrency = (int) SystemPropertyReader.readLong("kotlinx.coroutines.flow.defaultConcurrency", 16L, 1L, 2147483647L);
    }
}
