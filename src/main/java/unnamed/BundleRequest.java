/*
 * Packs a dialog callback's subscription and payload into an Android Bundle under request type 1.
 * toBundle writes the type under "C_T" and the subscription's own bundle under "A". It writes the
 * payload under "B" only when the payload is non-empty.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class BundleRequest extends BaseRequest {

    public final EventSubscription subscription;
    public final String payload;

    public BundleRequest(DialogCallback callback) {
        super(1);
        this.subscription = new EventSubscription((EventSubscription) callback.subscription);
        this.payload = (String) callback.payload;
    }

    @Override // unnamed.BaseRequest
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("C_T", this.type);
        bundle.putBundle("A", this.subscription.toBundle());
        String str = this.payload;
        if (!TextUtils.isEmpty(str)) {
            bundle.putString("B", str);
        }
        if (!TextUtils.isEmpty(null)) {
            bundle.putString("C", null);
        }
        if (!TextUtils.isEmpty(null)) {
            bundle.putString("E", null);
        }
        return bundle;
    }
}
