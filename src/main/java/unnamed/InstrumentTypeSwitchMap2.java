/*
 * Builds a table from each instrument data type's ordinal to a switch case number from 1 to 5; any
 * type not listed keeps 0.
 */
package unnamed;

import com.facebook.internal.instrument.InstrumentData;

public abstract class InstrumentTypeSwitchMap2 {
    public static final int[] $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type;

    static {
        int[] map = new int[InstrumentData.Type.values().length];
        // Each entry is guarded on its own, so a constant missing from the enum at run time leaves
        // only that entry 0 while the rest are still filled.
        try {
            map[InstrumentData.Type.Analysis.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[InstrumentData.Type.AnrReport.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[InstrumentData.Type.CrashReport.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[InstrumentData.Type.CrashShield.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[InstrumentData.Type.ThreadCheck.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type = map;
    }
}
