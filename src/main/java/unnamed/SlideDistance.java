/*
 * Computes the x translation that moves a view out of its parent by the parent's full width, with
 * the sign chosen by slideEdge and, for two edge values, by the layout direction.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class SlideDistance extends MathUtil {

    public final int slideEdge;

    public SlideDistance(final int slideEdge) {
        super();
        this.slideEdge = slideEdge;
    }

    @Override
    public final float calculateTranslation(final ViewGroup viewGroup, final View view) {
        // Layout direction 1 is right-to-left. Edge 0 always subtracts the width and 2 always adds
        // it; 1 subtracts in left-to-right and adds in right-to-left, and any other value does the
        // reverse. For example, edge 1 with translationX 10 and width 300 in left-to-right gives
        // -290.
        switch (slideEdge) {
            default:
                if (viewGroup.getLayoutDirection() == 1) {
                    return view.getTranslationX() - viewGroup.getWidth();
                }
                return view.getTranslationX() + viewGroup.getWidth();
            case 2:
                return view.getTranslationX() + viewGroup.getWidth();
            case 1:
                if (viewGroup.getLayoutDirection() == 1) {
                    return view.getTranslationX() + viewGroup.getWidth();
                }
                return view.getTranslationX() - viewGroup.getWidth();
            case 0:
                return view.getTranslationX() - viewGroup.getWidth();
        }
    }
}
