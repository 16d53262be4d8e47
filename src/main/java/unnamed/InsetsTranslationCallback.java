/*
 * Holds a view steady on screen while window insets animate. onPrepare clears the translation so
 * onStart measures the untranslated screen Y. transformResult then shifts the view back by however
 * far it has moved. transformSelection, when an animation with bit 8 in its type mask is running,
 * interpolates the stored offset by that animation's fraction.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class InsetsTranslationCallback extends TypedHolder {
    public final View view;
    public final int[] location = new int[2];
    public int translationOffset = 0;
    public int startY = 0;

    public InsetsTranslationCallback(View view) {
        super(10, false);
        this.view = view;
    }

    @Override
    public final void onPrepare(InsetsAnimation animation) {
        this.view.setTranslationY(0.0f);
    }

    @Override
    public final void onStart(InsetsAnimation animation) {
        this.view.getLocationOnScreen(this.location);
        this.startY = this.location[1];
    }

    @Override
    public final TaggedHolder2 transformResult(InsetsAnimation animation, TaggedHolder2 taggedHolder2) {
        this.view.getLocationOnScreen(this.location);
        int i = this.startY;
        int[] iArr = this.location;
        // Example: the view started at Y 1200 and is now at 900, so the offset is 300 and
        // translating by 300 puts it back where it was.
        int i2 = i - iArr[1];
        this.translationOffset = i2;
        this.view.setTranslationY(i2);
        return taggedHolder2;
    }

    @Override
    public final InsetsSnapshot transformSelection(InsetsSnapshot insets, List list) {
        for (InsetsAnimation animation : (List<InsetsAnimation>) list) {
            // Only the first animation with bit 8 is used; later animations in the list are not
            // checked.
            if ((animation.impl.getTypeMask() & 8) != 0) {
                float translation = AnimationMath.lerp(animation.impl.getFraction(), this.translationOffset, 0);
                this.view.setTranslationY(translation);
                return insets;
            }
        }
        return insets;
    }
}
