/*
 * Maps each WriteMode ordinal to a small case number for switch statements: LIST gives 1, MAP
 * gives 2, POLY_OBJ gives 3, and every other mode stays at 0.
 */
package unnamed;

import kotlinx.serialization.json.internal.WriteMode;

public abstract class WriteModeSwitchMap
{
    public static final int[] $SwitchMap$kotlinx$serialization$json$internal$WriteMode;

    static {
        int[] is = new int[WriteMode.values().length];
        // Each assignment is guarded by NoSuchFieldError, so if WriteMode lacks that constant, its
        // slot stays 0 instead of class initialization failing.
        try {
            is[WriteMode.LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[WriteMode.MAP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[WriteMode.POLY_OBJ.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlinx$serialization$json$internal$WriteMode = is;
    }
}
