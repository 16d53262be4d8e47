/*
 * Static pass-throughs to View's window-insets methods. They request a new insets pass, dispatch
 * insets through a view, or run a view's own insets handling, each returning the framework's
 * result.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewInsetsHelper {
    public static void requestInsets(final View view) {
        view.requestApplyInsets();
    }

    public static WindowInsets dispatchInsets(final View view, final WindowInsets windowInsets) {
        return view.dispatchApplyWindowInsets(windowInsets);
    }

    public static WindowInsets onApplyInsets(final View view, final WindowInsets windowInsets) {
        return view.onApplyWindowInsets(windowInsets);
    }
}
