/*
 * Snaps RecyclerView scrolling so that a child lines up with the middle of the laid-out area. Each
 * snap axis gets an OrientationHelper, which is cached and rebuilt only when a different layout
 * manager is passed in. findSnapView picks the child nearest the centre, and
 * calculateDistanceToFinalSnap measures how far to scroll it on each axis. findTargetSnapPosition
 * chooses an adapter position after a fling, using the children on either side of the centre and
 * the direction of the fling.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

public class CenterSnapHelper extends SnapHelperBase {
    public androidx.recyclerview.widget.j verticalHelper;
    public androidx.recyclerview.widget.i horizontalHelper;

    /**
     * Signed offset of a child's reference point from the centre line. It is half the child's
     * decorated end plus its measurement in the other direction, minus half the helper's end and
     * minus the start padding. For example, decorated end 300, other measurement 50, end 1000 and
     * start padding 20 give 150 + 50 - 500 - 20 = -320. findTargetSnapPosition treats negative
     * values as before the centre.
     */
    public static int distanceToCenter(View view, OrientationHelper orientationHelper) {
        return (orientationHelper.getDecoratedEnd(view) / 2)
                + orientationHelper.getDecoratedMeasurementInOther(view)
                - (orientationHelper.getEnd() / 2)
                - orientationHelper.getStartPadding();
    }

    public static View findCenterView(androidx.recyclerview.widget.r layoutManager, OrientationHelper orientationHelper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        // The centre line, in the same units the loop computes for each child. With no children
        // the method has already returned null.
        int end = (orientationHelper.getEnd() / 2) + orientationHelper.getStartPadding();
        int minDistance = Integer.MAX_VALUE;
        View view = null;
        for (int i = 0; i < childCount; i++) {
            View childAt = layoutManager.getChildAt(i);
            int decoratedMeasurementInOther =
                    (orientationHelper.getDecoratedEnd(childAt) / 2)
                            + orientationHelper.getDecoratedMeasurementInOther(childAt);
            int abs = Math.abs(decoratedMeasurementInOther - end);
            // Strict less-than keeps the earliest child on a tie.
            if (abs < minDistance) {
                view = childAt;
                minDistance = abs;
            }
        }
        return view;
    }

    public final OrientationHelper getHorizontalHelper(androidx.recyclerview.widget.r layoutManager) {
        OrientationHelper orientationHelper = this.horizontalHelper;
        // Rebuilt when the cached helper belongs to another layout manager, so a helper is never
        // reused across layout managers.
        if (orientationHelper == null || orientationHelper.layoutManager != layoutManager) {
            this.horizontalHelper = new androidx.recyclerview.widget.i(layoutManager);
        }
        return this.horizontalHelper;
    }

    public final OrientationHelper getVerticalHelper(androidx.recyclerview.widget.r layoutManager) {
        OrientationHelper orientationHelper = this.verticalHelper;
        if (orientationHelper == null || orientationHelper.layoutManager != layoutManager) {
            this.verticalHelper = new androidx.recyclerview.widget.j(layoutManager);
        }
        return this.verticalHelper;
    }

    @Override // unnamed.SnapHelperBase
    public final int[] calculateDistanceToFinalSnap(androidx.recyclerview.widget.r layoutManager, View view) {
        // Index 0 holds the horizontal distance and index 1 the vertical one. An axis the layout
        // manager cannot scroll gets 0.
        int[] iArr = new int[2];
        iArr[0] =
                layoutManager.canScrollHorizontally()
                        ? distanceToCenter(view, getHorizontalHelper(layoutManager))
                        : 0;
        iArr[1] =
                layoutManager.canScrollVertically()
                        ? distanceToCenter(view, getVerticalHelper(layoutManager))
                        : 0;
        return iArr;
    }

    @Override // unnamed.SnapHelperBase
    public final androidx.recyclerview.widget.w createScroller(androidx.recyclerview.widget.r layoutManager) {
        // Only layout managers that can compute a scroll vector get a smooth scroller; any other
        // layout manager gets null.
        if (!(layoutManager instanceof ScrollVectorComputer)) {
            return null;
        }
        return new SnapSmoothScroller(
                0, this.mRecyclerView.getContext(), this);
    }

    @Override // unnamed.SnapHelperBase
    public View findSnapView(androidx.recyclerview.widget.r layoutManager) {
        // Vertical scrolling is checked first, so a layout manager that scrolls both ways snaps on
        // the vertical axis.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        }
        if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    @Override // unnamed.SnapHelperBase
    public final int findTargetSnapPosition(androidx.recyclerview.widget.r layoutManager, int velocityX, int velocityY) {
        OrientationHelper verticalHelper;
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return -1;
        }
        if (layoutManager.canScrollVertically()) {
            verticalHelper = getVerticalHelper(layoutManager);
        } else if (layoutManager.canScrollHorizontally()) {
            verticalHelper = getHorizontalHelper(layoutManager);
        } else {
            verticalHelper = null;
        }
        if (verticalHelper == null) {
            return -1;
        }
        int childCount = layoutManager.getChildCount();
        // view: closest child at or after the center; view2: closest at or before it.
        View view = null;
        View view2 = null;
        int minAfter = Integer.MAX_VALUE;
        int maxBefore = Integer.MIN_VALUE;
        for (int i = 0; i < childCount; i++) {
            View childAt = layoutManager.getChildAt(i);
            if (childAt != null) {
                int distanceToCenter = distanceToCenter(childAt, verticalHelper);
                if (distanceToCenter <= 0 && distanceToCenter > maxBefore) {
                    view2 = childAt;
                    maxBefore = distanceToCenter;
                }
                if (distanceToCenter >= 0 && distanceToCenter < minAfter) {
                    minAfter = distanceToCenter;
                    view = childAt;
                }
            }
        }
        boolean canScrollHorizontally = layoutManager.canScrollHorizontally();
        // A positive velocity counts as forward; zero or negative counts as backward.
        boolean forward = canScrollHorizontally ? velocityX > 0 : velocityY > 0;
        // A fling takes the nearest child on its own side of the centre whenever there is one.
        if (forward && view != null) {
            return layoutManager.getPosition(view);
        }
        if (!forward && view2 != null) {
            return layoutManager.getPosition(view2);
        }
        // Otherwise the child on the opposite side is used, and the target steps one position past
        // it.
        View view3 = forward ? view2 : view;
        if (view3 != null) {
            int position = layoutManager.getPosition(view3);
            int itemCount2 = layoutManager.getItemCount();
            boolean reverseLayout = false;
            if (layoutManager instanceof ScrollVectorComputer) {
                PointF vector = ((ScrollVectorComputer) layoutManager).computeScrollVectorForPosition(itemCount2 - 1);
                // A negative component in the vector toward the last item means positions run
                // against the axis, which flips the direction of the step.
                if (vector != null && (vector.x < 0.0f || vector.y < 0.0f)) {
                    reverseLayout = true;
                }
            }
            // Without reverse layout, forward gives position + 1 and backward gives position - 1;
            // reverse layout swaps them. For example, a forward fling with no child after the
            // centre and position 7 before it returns 8, provided 8 is below itemCount. A target
            // out of range falls through to -1.
            int target = forward == reverseLayout ? position - 1 : position + 1;
            if (target >= 0 && target < itemCount) {
                return target;
            }
        }
        return -1;
    }
}
