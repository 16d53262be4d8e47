/*
 * Maps each Room SQLiteTransactionType ordinal to a case number from 1 to 3 so that switch
 * statements can branch on the enum by int. The array is sized from the enum at class load, so
 * constants without an entry keep 0.
 */
package unnamed;

import androidx.room.Transactor;

public abstract class TransactionTypeSwitchMap {
    public static final int[] $SwitchMap$androidx$room$Transactor$SQLiteTransactionType;

    static {
        int[] iArr = new int[Transactor.SQLiteTransactionType.values().length];
        // Each entry is guarded on its own, so a constant missing at runtime raises a
        // NoSuchFieldError that is swallowed, leaving that slot 0 while the others are still
        // filled.
        try {
            iArr[Transactor.SQLiteTransactionType.DEFERRED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[Transactor.SQLiteTransactionType.IMMEDIATE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[Transactor.SQLiteTransactionType.EXCLUSIVE.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$androidx$room$Transactor$SQLiteTransactionType = iArr;
    }
}
