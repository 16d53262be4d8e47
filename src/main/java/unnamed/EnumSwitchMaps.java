/*
 * Builds two lookup tables, one for TypeVariance and one for LowerCapturedTypePolicy, that map
 * each constant's ordinal to a small case number starting at 1. A switch can then branch on int
 * values instead of on enum constants. Any slot that is never filled stays 0. Both tables are
 * filled once, when the class is initialised.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

public abstract class EnumSwitchMaps {

    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$types$model$TypeVariance;
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$types$TypeCheckerState$LowerCapturedTypePolicy;

    static {
        int[] iArr = new int[TypeVariance.values().length];
        // If a constant is missing from the enum at run time, its assignment is skipped and its
        // slot keeps 0, so class initialisation does not fail.
        try {
            iArr[TypeVariance.INV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[TypeVariance.OUT.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[TypeVariance.IN.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        $SwitchMap$kotlin$reflect$jvm$internal$impl$types$model$TypeVariance = iArr;
        int[] iArr2 = new int[TypeCheckerState.LowerCapturedTypePolicy.values().length];
        try {
            iArr2[TypeCheckerState.LowerCapturedTypePolicy.CHECK_ONLY_LOWER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[TypeCheckerState.LowerCapturedTypePolicy.CHECK_SUBTYPE_AND_LOWER.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr2[TypeCheckerState.LowerCapturedTypePolicy.SKIP_LOWER.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        $SwitchMap$kotlin$reflect$jvm$internal$impl$types$TypeCheckerState$LowerCapturedTypePolicy = iArr2;
    }
}
