/*
 * Builds a switch table that maps each PrimitiveType constant's ordinal to a fixed case number,
 * from BOOLEAN = 1 through DOUBLE = 8. Slots for any other constants stay 0.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

public abstract class PrimitiveTypeMap {
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$builtins$PrimitiveType;

    static {
        int[] is = new int[PrimitiveType.values().length];
        try {
            // Each assignment has its own NoSuchFieldError guard, so a constant missing from the
            // run-time enum leaves only its own slot at 0 instead of failing class initialization.
            is[PrimitiveType.BOOLEAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[PrimitiveType.CHAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[PrimitiveType.BYTE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[PrimitiveType.SHORT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[PrimitiveType.INT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[PrimitiveType.FLOAT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[PrimitiveType.LONG.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[PrimitiveType.DOUBLE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$reflect$jvm$internal$impl$builtins$PrimitiveType = is;
    }
}
