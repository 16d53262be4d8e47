/*
 * Keeps a view at a target top offset from its recorded layout position by moving it with
 * offsetTopAndBottom, and pulls its left edge back to the recorded layout left.
 */
package unnamed;

import android.view.View;


public final class ViewOffsetHelper {
    public final View view;
    public int layoutTop;
    public int layoutLeft;
    public int targetTopOffset;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        View v = this.view;
        int currentTopOffset = v.getTop() - this.layoutTop;
        // The delta is the target offset minus the current offset, so repeated calls do not add
        // up; for example, layoutTop 100, top 110 and target 30 move the view down 20.
        int topDelta = this.targetTopOffset - currentTopOffset;
        v.offsetTopAndBottom(topDelta);
        int layoutLeft = this.layoutLeft;
        int left = v.getLeft();
        // The horizontal offset is always reset to zero, which puts the view back at layoutLeft.
        int leftDelta = 0 - (left - layoutLeft);
        v.offsetLeftAndRight(leftDelta);
    }

    public final boolean setTopAndBottomOffset(int offset) {
        // layoutTop and layoutLeft should be recorded before this call, because both default to 0
        // and would otherwise be taken as the layout position.
        if (this.targetTopOffset != offset) {
            this.targetTopOffset = offset;
            this.applyOffsets();
            return true;
        } else {
            return false;
        }
    }
}
