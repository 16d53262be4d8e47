/*
 * Supplies per-edge measurements and translation animations for a view. Mode 0 uses height plus
 * bottom margin and a positive translationY. Mode 1 uses width plus left margin and a negative
 * translationX. Any other mode uses width plus right margin and a positive translationX.
 * getDirection returns 1, 2 and 0 for those cases.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class MarginSizeMeasurer extends ColorUtil {
    public final int mode;

    public MarginSizeMeasurer(int i) {
        this.mode = i;
    }

    @Override
    public final int getMarginSize(View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.mode) {
            case 0:
                return view.getMeasuredHeight() + marginLayoutParams.bottomMargin;
            case 1:
                return view.getMeasuredWidth() + marginLayoutParams.leftMargin;
            default:
                return view.getMeasuredWidth() + marginLayoutParams.rightMargin;
        }
    }

    @Override
    public final int getDirection() {
        switch (this.mode) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public final ViewPropertyAnimator animateOffset(int i, View view) {
        switch (this.mode) {
            case 0:
                return view.animate().translationY((float) i);
            case 1:
                // Negated, so a positive offset moves the view left; for example an offset of 40
                // gives translationX -40.
                return view.animate().translationX((float) (-i));
            default:
                return view.animate().translationX((float) i);
        }
    }
}
