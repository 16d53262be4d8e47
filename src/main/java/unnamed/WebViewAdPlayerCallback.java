/*
 * Adapts one of two WebViewAdPlayer static methods to a single-argument function, with the method
 * chosen by the type fixed at construction.
 */
package unnamed;

import com.unity3d.ads.adplayer.WebViewAdPlayer;
import com.unity3d.services.core.device.StorageEventInfo;

public final class WebViewAdPlayerCallback implements SingleArgFunction {
    public final int type;
    public final WebViewAdPlayer player;

    public WebViewAdPlayerCallback(WebViewAdPlayer webViewAdPlayer, int type) {
        this.type = type;
        this.player = webViewAdPlayer;
    }

    @Override
    public final Object invoke(Object arg) {
        int i = this.type;
        WebViewAdPlayer player = this.player;
        // Type 0 expects a Throwable and every other type a StorageEventInfo; an argument of
        // another class throws ClassCastException.
        switch (i) {
            case 0:
                return WebViewAdPlayer.b(player, (Throwable) arg);
            default:
                return WebViewAdPlayer.h(player, (StorageEventInfo) arg);
        }
    }
}
