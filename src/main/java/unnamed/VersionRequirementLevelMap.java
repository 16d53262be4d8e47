/*
 * Lookup table from ProtoBuf.VersionRequirement.Level ordinals to case numbers: WARNING maps to 1,
 * ERROR to 2, HIDDEN to 3, and any other level to 0. Each entry is guarded by catching
 * NoSuchFieldError, so a constant missing at run time leaves its slot at 0.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

public abstract class VersionRequirementLevelMap {
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$VersionRequirement$Level;

    static {
        int[] is = new int[ProtoBuf.VersionRequirement.Level.values().length];
        try {
            is[ProtoBuf.VersionRequirement.Level.WARNING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ProtoBuf.VersionRequirement.Level.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ProtoBuf.VersionRequirement.Level.HIDDEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$VersionRequirement$Level = is;
    }
}
