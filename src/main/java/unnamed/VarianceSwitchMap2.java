/*
 * Maps each KVariance ordinal to a switch case number: INVARIANT to 1, IN to 2 and OUT to 3, with
 * any other constant left at 0.
 */
package unnamed;

import kotlin.reflect.KVariance;

public abstract class VarianceSwitchMap2 {
    // Maps KVariance ordinals to switch case numbers.
    public static final int[] $SwitchMap$kotlin$reflect$KVariance;

    static {
        int[] map = new int[KVariance.values().length];
        // Each entry catches NoSuchFieldError, so a missing constant leaves its slot at 0 instead
        // of failing class initialization.
        try {
            map[KVariance.INVARIANT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[KVariance.IN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[KVariance.OUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$reflect$KVariance = map;
    }
}
