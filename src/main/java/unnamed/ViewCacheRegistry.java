/*
 * Holds a singleton and one shared WeakHashMap, whose entries go away once their keys are garbage
 * collected.
 */
package unnamed;

import java.util.WeakHashMap;

public final class ViewCacheRegistry {
    public static final ViewCacheRegistry INSTANCE = new ViewCacheRegistry();

    public static final WeakHashMap cache = new WeakHashMap();

}
