/*
 * Wraps a WindowManager and forwards each call to it unchanged, except that addView is guarded.
 * Any Throwable from addView other than CancellationException is printed and swallowed. The caller
 * then carries on with the view not attached and no error reported.
 */
package unnamed;

import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.concurrent.CancellationException;

public final class WindowManagerDelegate implements WindowManager {
    public final WindowManager windowManager;

    public WindowManagerDelegate(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams params) {
        try {
            this.windowManager.addView(view, params);
        } catch (Throwable error) {
            // CancellationException is rethrown so cancellation still reaches the caller instead
            // of being absorbed with other failures.
            if (error instanceof CancellationException) {
                throw error;
            }

            error.printStackTrace();
        }

    }

    @Override
    public Display getDefaultDisplay() {
        Display display = this.windowManager.getDefaultDisplay();
        return display;
    }

    @Override
    public void removeView(View view) {
        // removeView, removeViewImmediate and updateViewLayout are not guarded, so their
        // exceptions reach the caller directly.
        this.windowManager.removeView(view);
    }

    @Override
    public void removeViewImmediate(View view) {
        this.windowManager.removeViewImmediate(view);
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        this.windowManager.updateViewLayout(view, params);
    }
}
