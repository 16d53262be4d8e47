/*
 * Maps each frame result type ordinal to a small case number (success 1, nearest 2, missing 3) so
 * that a switch over the enum can index this array. Ordinals of any other constants stay 0.
 */
package unnamed;

import com.facebook.fresco.animation.bitmap.preparation.ondemandanimation.FrameResult;

public abstract class FrameTypeSwitchMap {
    public static final int[] $SwitchMap$com$facebook$fresco$animation$bitmap$preparation$ondemandanimation$FrameResult$FrameType;

    static {
        int[] ordinals = new int[FrameResult.FrameType.values().length];
        // Each assignment is guarded against NoSuchFieldError, so an enum that lacks one constant
        // still lets the rest of the table load.
        try {
            ordinals[FrameResult.FrameType.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FrameResult.FrameType.NEAREST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FrameResult.FrameType.MISSING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$facebook$fresco$animation$bitmap$preparation$ondemandanimation$FrameResult$FrameType = ordinals;
    }
}
