/*
 * Chooses a view utility implementation once, when the class loads, based on the SDK level. The
 * static helpers then route through that implementation. The class also defines two named view
 * properties, translationAlpha and clipBounds.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils2
{
    public static final ViewProperty CLIP_BOUNDS;
    public static ViewUtilsCompat impl;
    public static final ViewProperty TRANSLATION_ALPHA;
    
    static {
        // API 29 and above get ViewImplApi29; older devices get the base ViewUtilsCompat.
        if (Build.VERSION.SDK_INT >= 29) {
            ViewUtils2.impl = new ViewImplApi29();
        }
        else {
            ViewUtils2.impl = new ViewUtilsCompat();
        }
        TRANSLATION_ALPHA = new ViewProperty(Float.class, "translationAlpha", 22);
        CLIP_BOUNDS = new ViewProperty(Rect.class, "clipBounds", 23);
    }
    
    public static void setLeftTopRightBottom(final View view, final int n, final int n2, final int n3, final int n4) {
        ViewUtils2.impl.setLeftTopRightBottom(view, n, n2, n3, n4);
    }
    
    public static void setTransitionAlpha(final View view, final float n) {
        ViewUtils2.impl.setTransitionAlpha(view, n);
    }
    
    /**
     * Passes the visibility value straight to the implementation's setViewFlags.
     */
    public static void setVisibility(final View view, final int n) {
        ViewUtils2.impl.setViewFlags(view, n);
    }
}
