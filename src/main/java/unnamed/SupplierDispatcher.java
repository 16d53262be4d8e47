/*
 * Supplies one of five objects, chosen by a kind fixed at construction: results of WebViewAdPlayer
 * and WebViewScreenCapture factories, an HTTP client from LibraHttp, a new
 * com.facebook.imageformat.e, or a SizedBuffer of 12.
 */
package unnamed;

import com.beldelio.libra.LibraHttp;
import com.unity3d.ads.adplayer.WebViewAdPlayer;
import com.unity3d.ads.core.domain.WebViewScreenCapture;

public final class SupplierDispatcher implements ObjectSupplier {
    public final int kind;

    public SupplierDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return WebViewAdPlayer.g();
            case 1:
                return WebViewScreenCapture.a();
            case 2:
                return LibraHttp.buildClient();
            case 3:
                return new com.facebook.imageformat.e();
            // Kind 4, any larger value and any negative value all produce the SizedBuffer.
            default:
                return new SizedBuffer(12);
        }
    }
}
