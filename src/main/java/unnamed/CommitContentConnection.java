/*
 * Wraps an InputConnection so that rich content committed by a keyboard is first offered to a
 * listener. If the listener accepts it, the call ends there; otherwise the wrapped connection
 * handles the content as usual.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class CommitContentConnection extends InputConnectionWrapper {

    public final ListenerDispatcher callback;

    public CommitContentConnection(InputConnection inputConnection, ListenerDispatcher callback) {
        // Passing false makes the wrapper non-mutable, so its target stays the connection given
        // here for its whole life.
        super(inputConnection, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        // Below API 25, or when no content info arrives, the listener is handed null instead of a
        // wrapped item, yet the unchanged info still reaches the fallback call.
        DelegatingCallbacks content =
                inputContentInfo != null && Build.VERSION.SDK_INT >= 25
                        ? new DelegatingCallbacks(new InputContentWrapper(inputContentInfo),18)
                        : null;
        // A true result from the listener means it consumed the content, so the wrapped connection
        // never sees it.
        if (this.callback.commitContent(content, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
