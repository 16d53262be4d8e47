/*
 * Gives a translation that puts a view a full parent height away from its current translation:
 * above it for direction 0 and below it otherwise.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class SlideTransition extends WindowUtils {
    public final int direction;

    public SlideTransition(int n) {
        super();
        this.direction = n;
    }

    @Override
    public final float slideOffset(ViewGroup viewGroup, View view) {
        switch (this.direction) {
            case 0:
                // For example, translationY 0 with parent height 800 gives -800 here, and any
                // direction other than 0 gives +800.
                return view.getTranslationY() - viewGroup.getHeight();
            default:
                return view.getTranslationY() + viewGroup.getHeight();
        }
    }
}
