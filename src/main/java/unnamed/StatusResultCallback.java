/*
 * Adapts a play services Status callback: each Status passed to onResult goes unchanged to
 * completer.setResult.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

/** Android play services status result callback adapter. */
public final class StatusResultCallback extends StatusCallbackStub {

    public final ResultCallback3 completer;

    public StatusResultCallback(ResultCallback3 completer) {
        this.completer = completer;
    }

    @Override
    public final void onResult(Status status) {
        completer.setResult(status);
    }
}
