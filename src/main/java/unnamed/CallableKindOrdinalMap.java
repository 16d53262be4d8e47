/*
 * Builds a lookup from AnnotatedCallableKind ordinals to case numbers 1 to 3 for PROPERTY_GETTER,
 * PROPERTY_SETTER and PROPERTY, so a switch can branch on small ints; every other kind maps to 0.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind;

public abstract class CallableKindOrdinalMap {
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$serialization$deserialization$AnnotatedCallableKind;

    static {
        int[] ordinals = new int[AnnotatedCallableKind.values().length];
        // If an enum constant is missing at run time, NoSuchFieldError is caught and its slot
        // stays 0.
        try {
            ordinals[AnnotatedCallableKind.PROPERTY_GETTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[AnnotatedCallableKind.PROPERTY_SETTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[AnnotatedCallableKind.PROPERTY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$kotlin$reflect$jvm$internal$impl$serialization$deserialization$AnnotatedCallableKind = ordinals;
    }
}
