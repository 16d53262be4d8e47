/*
 * Builds, once when the class is loaded, a table that maps each DurationUnit ordinal to a fixed
 * case number from 1 to 7. Switch code indexes this table by ordinal, so the case numbers stay
 * right even if the enum's constants are reordered.
 */
package unnamed;

import kotlin.time.DurationUnit;

public abstract class DurationUnitOrdinals {
    // Maps each DurationUnit ordinal to its case number in switch statements.
    public static final int[] $SwitchMap$kotlin$time$DurationUnit;

    static {
        // Sized to the runtime enum length, so any constant not assigned below keeps the value 0.
        int[] ordinals = new int[DurationUnit.values().length];
        // Catching NoSuchFieldError lets the table still be built if a constant is missing from
        // the DurationUnit loaded at runtime. That slot simply stays 0, and later entries are
        // still filled.
        try {
            ordinals[DurationUnit.DAYS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[DurationUnit.HOURS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[DurationUnit.MINUTES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[DurationUnit.SECONDS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // MILLISECONDS gets case 5 whatever its ordinal is. Its ordinal only picks the array
            // slot.
            ordinals[DurationUnit.MILLISECONDS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[DurationUnit.NANOSECONDS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[DurationUnit.MICROSECONDS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$time$DurationUnit = ordinals;
    }
}
