/*
 * Filled once at class load; switch code reads the entry at a constant's ordinal.
 */
package unnamed;

import kotlin.reflect.KVariance;

// Maps each KVariance constant to its case index in switch statements
public abstract class KVarianceSwitchMap {
    public static final int[] $SwitchMap$kotlin$reflect$KVariance;

    static {
        int[] map = new int[KVariance.values().length];
        // IN, INVARIANT and OUT get 1, 2 and 3, and any other ordinal stays 0. Each
        // NoSuchFieldError guard skips a constant that is absent at run time.
        try {
            map[KVariance.IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[KVariance.INVARIANT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[KVariance.OUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$reflect$KVariance = map;
    }
}
