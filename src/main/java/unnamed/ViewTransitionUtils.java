/*
 * Checks a view tree for running layout transitions and holds one shared match-parent
 * MarginLayoutParams with zero margins.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class ViewTransitionUtils {
    public static final ViewGroup.MarginLayoutParams MARGIN_PARAMS;

    /**
     * Depth-first, and true as soon as any ViewGroup in the tree has a LayoutTransition that is
     * changing layout. Plain views, and groups with none in their subtree, give false.
     */
    public static boolean isLayoutChanging(View view) {
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
        if (layoutTransition != null && layoutTransition.isChangingLayout()) {
            return true;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (isLayoutChanging(viewGroup.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    static {
        // This single shared instance affects every user if it is changed.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        MARGIN_PARAMS = marginLayoutParams;
        marginLayoutParams.setMargins(0, 0, 0, 0);
    }
}
