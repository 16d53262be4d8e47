/*
 * Runnable that calls one of two static MaxAdViewImpl methods on the stored ad view; action 0
 * selects k and any other action value selects n.
 */
package unnamed;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;

public final class AdViewTask implements Runnable {

    public final int action;
    public final MaxAdViewImpl adView;

    public AdViewTask(MaxAdViewImpl adView, int action) {
        this.action = action;
        this.adView = adView;
    }

    @Override
    public final void run() {
        int i = this.action;
        MaxAdViewImpl adView = this.adView;
        switch (i) {
            case 0:
                MaxAdViewImpl.k(adView);
                return;
            default:
                MaxAdViewImpl.n(adView);
                return;
        }
    }
}
