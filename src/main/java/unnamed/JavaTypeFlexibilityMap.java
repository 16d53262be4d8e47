/*
 * Lookup table from each JavaTypeFlexibility ordinal to a case number for switch statements: lower
 * bound maps to 1, upper bound to 2 and inflexible to 3, and any slot left at 0 matches no case.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility;

public abstract class JavaTypeFlexibilityMap {
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$load$java$lazy$types$JavaTypeFlexibility;

    static {
        int[] is = new int[JavaTypeFlexibility.values().length];
        // Each entry is guarded by NoSuchFieldError, so an enum that lacks a constant at run time
        // leaves that slot at 0 instead of failing class initialization.
        try {
            is[JavaTypeFlexibility.FLEXIBLE_LOWER_BOUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JavaTypeFlexibility.FLEXIBLE_UPPER_BOUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JavaTypeFlexibility.INFLEXIBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$reflect$jvm$internal$impl$load$java$lazy$types$JavaTypeFlexibility = is;
    }
}
