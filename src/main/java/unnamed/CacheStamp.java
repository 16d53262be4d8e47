/*
 * Contract for an object that exposes a cache time and accepts a cache key.
 */
package unnamed;

public interface CacheStamp {

    long getCacheTime();

    void setCacheKey(String key);
}
