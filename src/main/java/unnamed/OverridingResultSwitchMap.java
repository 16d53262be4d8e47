/*
 * Holds a lookup table from OverrideCompatibilityInfo.Result ordinals to small case numbers, for
 * use by switch statements.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil;

// Ordinal lookup table for switches over OverrideCompatibilityInfo.Result.
public abstract class OverridingResultSwitchMap {
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$resolve$OverridingUtil$OverrideCompatibilityInfo$Result;

    static {
        // The table is sized to the enum's constant count. Only OVERRIDABLE maps to 1 and every
        // other ordinal stays 0. A NoSuchFieldError leaves all entries at 0.
        int[] map = new int[OverridingUtil.OverrideCompatibilityInfo.Result.values().length];
        try {
            map[OverridingUtil.OverrideCompatibilityInfo.Result.OVERRIDABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$reflect$jvm$internal$impl$resolve$OverridingUtil$OverrideCompatibilityInfo$Result = map;
    }
}
