/*
 * Exposes a constant flag value of zero for other code to use as a default.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class CacheDefaults {
    public static final int DEFAULT_FLAGS;

    public CacheDefaults() {
    }

    static {
        DEFAULT_FLAGS = 0;
        new ConcurrentHashMap<>();
    }
}
