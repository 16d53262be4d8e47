/*
 * Supplies a value computed from a fixed string on each invoke. Type 0 passes the string to
 * AndroidUpdateAdQualitySessionToken.a, any other type to WebViewAdPlayer.i, and the result is
 * returned unchanged.
 */
package unnamed;

import com.unity3d.ads.adplayer.WebViewAdPlayer;
import com.unity3d.ads.core.domain.adquality.AndroidUpdateAdQualitySessionToken;

public final class StringSupplier implements ObjectSupplier {
    public final int type;
    public final String value;

    public StringSupplier(final String value, final int n) {
        this.type = n;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        final int type = this.type;
        final String value = this.value;
        switch (type) {
            default:
                return WebViewAdPlayer.i(value);
            case 0:
                return AndroidUpdateAdQualitySessionToken.a(value);
        }
    }
}
