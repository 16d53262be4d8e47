/*
 * Maps each CacheLevel constant's ordinal to a fixed case number (FULL_FETCH 1, DISK_CACHE 2,
 * BITMAP_MEMORY_CACHE 3), so other code can switch on plain ints. The array length follows
 * values(), and any ordinal not listed stays 0.
 */
package unnamed;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;

public abstract class CacheLevelSwitchMap {
    public static final int[] $SwitchMap$com$facebook$drawee$controller$AbstractDraweeControllerBuilder$CacheLevel = new int[AbstractDraweeControllerBuilder.CacheLevel.values().length];

    static {
        // Each slot is filled in its own try, so a constant that is absent from the enum at run
        // time leaves only its own slot at 0 while the other slots are still set.
        try {
            $SwitchMap$com$facebook$drawee$controller$AbstractDraweeControllerBuilder$CacheLevel[AbstractDraweeControllerBuilder.CacheLevel.FULL_FETCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$drawee$controller$AbstractDraweeControllerBuilder$CacheLevel[AbstractDraweeControllerBuilder.CacheLevel.DISK_CACHE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$drawee$controller$AbstractDraweeControllerBuilder$CacheLevel[AbstractDraweeControllerBuilder.CacheLevel.BITMAP_MEMORY_CACHE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
