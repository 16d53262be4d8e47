package unnamed;

import android.view.Window;

public abstract class WindowPointerUtils {
    /**
     * Forwards directly; hasCapture is passed through as the new capture state.
     */
    public static void dispatchPointerCaptureChanged(Window.Callback callback, boolean hasCapture) {
        callback.onPointerCaptureChanged(hasCapture);
    }
}
