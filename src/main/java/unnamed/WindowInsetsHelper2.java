package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper2 {
    public static WindowInsetsCompat computeRootInsets(View view) {
        WindowInsets windowInsets = view.getRootWindowInsets();
        // getRootWindowInsets returns null while the view is not attached, and this method then
        // returns null.
        if (windowInsets == null) return null;

        WindowInsetsCompat result = WindowInsetsCompat.h(null, windowInsets);

        kh5 impl = result.a;
        impl.q(result);
        impl.d(view.getRootView());

        return result;
    }

    public static void applyScrollIndicators(View v, int indicators, int mask) {
        v.setScrollIndicators(indicators, mask);
    }
}
