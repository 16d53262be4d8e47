package unnamed;

public abstract class CoroutinesConfig {
    public static final int defaultConcurrency;

    static {
        // Always 0 whatever the property holds. The read uses default 16, bounded to
        // 1..2147483647.
        defaultConcurrency = 0;
        // the property value is read but not stored
        SystemPropertyReader.readLong("kotlinx.coroutines.flow.defaultConcurrency", 16L, 1L, 2147483647L);
    }
}
