/*
 * Maps each rounded-corners type ordinal to a switch case number: CLIPPING to 1, OVERLAY_COLOR to
 * 2, others to 0.
 */
package unnamed;

import com.facebook.drawee.drawable.RoundedCornersDrawable;

public abstract class TypeSwitchMap {

    public static final int[] $SwitchMap$com$facebook$drawee$drawable$RoundedCornersDrawable$Type = new int[RoundedCornersDrawable.Type.values().length];

    static {
        // Each assignment has its own try, so a constant missing at run time leaves its slot 0
        // without stopping the rest.
        try {
            $SwitchMap$com$facebook$drawee$drawable$RoundedCornersDrawable$Type[RoundedCornersDrawable.Type.CLIPPING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$drawee$drawable$RoundedCornersDrawable$Type[RoundedCornersDrawable.Type.OVERLAY_COLOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
