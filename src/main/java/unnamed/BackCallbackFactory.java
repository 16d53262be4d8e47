/*
 * Shared singleton factory that bundles four back-gesture handlers, for start, progress, invoke
 * and cancel, into one platform OnBackInvokedCallback built as a BackCallback.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory {
    public static final BackCallbackFactory instance = new BackCallbackFactory();

    public final OnBackInvokedCallback createBackCallback(
            ValueTransform onBackStarted,
            ValueTransform onBackProgressed,
            ObjectSupplier onBackInvoked,
            ObjectSupplier onBackCancelled) {
        return new BackCallback(onBackStarted, onBackProgressed, onBackInvoked, onBackCancelled);
    }
}
