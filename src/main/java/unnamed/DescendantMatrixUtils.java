/*
 * Builds the matrix that maps a view's local coordinates into a CoordinatorLayout's coordinates.
 * It recurses up to the layout first, then applies each ancestor's scroll, position and own
 * transform on the way back down.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class DescendantMatrixUtils {
    public static final ThreadLocal threadLocalMatrix = new ThreadLocal<>();
    public static final ThreadLocal threadLocalRect = new ThreadLocal<>();

    /**
     * The results are pre-multiplied onto whatever the matrix already holds, so a caller starts
     * from identity to get the plain mapping.
     */
    public static void ensureDescendantMatrix(CoordinatorLayout coordinatorLayout, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        View parentView = parent instanceof View ? (View) parent : null;
        if (parentView != null && parentView != coordinatorLayout) {
            // Recursion runs before the pre-translations, so offsets add up through the chain. For
            // example, a view at left 10 inside a parent at left 20 that is scrolled by 5 ends
            // with an x translation of 25.
            ensureDescendantMatrix(coordinatorLayout, parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}
