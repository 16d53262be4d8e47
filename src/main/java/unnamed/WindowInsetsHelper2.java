package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

public abstract class WindowInsetsHelper2 {
    public static WindowInsetsCompat computeRootInsets(View view) {
        WindowInsets windowInsets = view.getRootWindowInsets();
        // getRootWindowInsets returns null while the view is not attached, and this method then
        // returns null.
        if (windowInsets == null) return null;

        // With the view given, the compat insets take the root insets and the root view's bounds.
        return WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view);
    }

    public static void applyScrollIndicators(View v, int indicators, int mask) {
        v.setScrollIndicators(indicators, mask);
    }
}
