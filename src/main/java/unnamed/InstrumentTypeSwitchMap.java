/*
 * Builds, once at class load, a table from each InstrumentData.Type ordinal to a case number,
 * Analysis 1 through ThreadCheck 5. The array is sized by the enum's runtime constant count, so
 * ordinals without an entry read 0.
 */
package unnamed;

import com.facebook.internal.instrument.InstrumentData;

public abstract class InstrumentTypeSwitchMap {
    public static final int[] $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type;

    static {
        int[] iArr = new int[InstrumentData.Type.values().length];
        // Each assignment has its own try, so a constant missing at runtime throws
        // NoSuchFieldError only for its own slot, which stays 0 while the rest are filled.
        try {
            iArr[InstrumentData.Type.Analysis.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[InstrumentData.Type.AnrReport.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[InstrumentData.Type.CrashReport.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[InstrumentData.Type.CrashShield.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[InstrumentData.Type.ThreadCheck.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        $SwitchMap$com$facebook$internal$instrument$InstrumentData$Type = iArr;
    }
}
