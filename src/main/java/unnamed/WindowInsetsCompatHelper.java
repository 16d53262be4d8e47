/*
 * Thin static wrappers around View calls for insets controllers, state descriptions and inset
 * dispatch, returning platform results unchanged.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.core.view.WindowInsetsControllerCompat;

public abstract class WindowInsetsCompatHelper {
    public static WindowInsetsControllerCompat getInsetsController(View view) {
        WindowInsetsController windowInsetsController = view.getWindowInsetsController();
        // A null controller from the platform is returned as null and not wrapped.
        if (windowInsetsController != null) {
            return WindowInsetsControllerCompat.toWindowInsetsControllerCompat(windowInsetsController);
        }
        return null;
    }

    public static CharSequence getStateDescriptionCompat(View view) {
        return view.getStateDescription();
    }

    public static void setStateDescriptionCompat(View view, CharSequence charSequence) {
        view.setStateDescription(charSequence);
    }

    /**
     * Returns the insets left after the view and its children have applied them.
     */
    public static WindowInsets dispatchInsets(View view, WindowInsets windowInsets) {
        return view.dispatchApplyWindowInsets(windowInsets);
    }
}
