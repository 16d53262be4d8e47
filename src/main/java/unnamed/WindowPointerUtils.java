package unnamed;

import android.view.Window;

public abstract class WindowPointerUtils {
    /**
     * Forwards directly; z is passed through as the new capture state.
     */
    public static void dispatchPointerCaptureChanged(Window.Callback callback, boolean z) {
        callback.onPointerCaptureChanged(z);
    }
}
