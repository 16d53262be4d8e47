/*
 * Abstract base for reading child view positions and sizes along one axis of a layout manager,
 * with each axis-specific measurement left to subclasses. createHelper picks the implementation
 * from the orientation, and endLine holds a recorded position whose unset value is
 * Integer.MIN_VALUE.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public abstract class OrientationHelper {
    public final androidx.recyclerview.widget.r layoutManager;
    /**
     * Integer.MIN_VALUE marks the value as not yet recorded, and getRemainingSpace checks for it.
     */
    public int endLine = Integer.MIN_VALUE;
    public final Rect tempRect = new Rect();

    public OrientationHelper(androidx.recyclerview.widget.r layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Orientation 0 returns an i and 1 returns a j; any other value is reported through
     * Logger3.fail and, if that call returns, gives null.
     */
    public static OrientationHelper createHelper(androidx.recyclerview.widget.r layout, int orientation) {
        if (orientation == 0) {
            return new androidx.recyclerview.widget.i(layout);
        }
        if (orientation == 1) {
            return new androidx.recyclerview.widget.j(layout);
        }
        Logger3.fail("invalid orientation");
        return null;
    }

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getDecoratedStart(View view);

    public abstract int getEnd();

    public abstract int getEndAfterPadding();

    /**
     * Returns 0 while endLine is unset, otherwise total space minus endLine; e.g. 1000 minus 400
     * gives 600.
     */
    public final int getRemainingSpace() {
        if (Integer.MIN_VALUE == this.endLine) {
            return 0;
        }
        return getTotalSpace() - this.endLine;
    }

    public abstract int getStartAfterPadding();

    public abstract int getStartPadding();

    public abstract int getMode();

    public abstract int getModeInOther();

    public abstract void offsetChildren(int amount);

    public abstract int getTotalSpace();

    public abstract int getTransformedEnd(View view);

    public abstract int getTransformedStart(View view);
}
