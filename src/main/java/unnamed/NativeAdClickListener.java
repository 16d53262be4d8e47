/*
 * Click listener that passes the ad and the clicked view to NativeAd.a when action is 0, and to
 * NativeAd.b for any other action.
 */
package unnamed;

import android.view.View;

import com.vungle.ads.NativeAd;

public final class NativeAdClickListener implements View.OnClickListener {
    public final int action;
    public final NativeAd ad;

    public NativeAdClickListener(NativeAd ad, int action) {
        this.action = action;
        this.ad = ad;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        NativeAd ad = this.ad;
        switch(action) {
            case 0:
                NativeAd.a(ad, view);
                break;
            default:
                NativeAd.b(ad, view);
        }

    }
}
