/*
 * A single process-wide holder of a concurrent entries map, plus one shared CacheKey constant.
 */
package unnamed;

import j$.util.concurrent.ConcurrentHashMap;

public final class SharedCache {
    public static final CacheKey EMPTY_KEY = new CacheKey("");
    public static final SharedCache INSTANCE = new SharedCache();
    public final ConcurrentHashMap entries = new ConcurrentHashMap();
}
