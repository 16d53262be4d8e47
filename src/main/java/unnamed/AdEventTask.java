/*
 * Wraps one ad callback as a Runnable so it can run later. The constructor captures the flag, the
 * listener and the ad, and run passes all three unchanged to one of four static methods on v2,
 * chosen by kind.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public final class AdEventTask implements Runnable {
    public final int kind;
    public final MaxAd ad;
    public final MaxAdListener listener;
    public final boolean success;

    public AdEventTask(boolean success, MaxAdListener maxAdListener, MaxAd maxAd, int i) {
        this.kind = i;
        this.success = success;
        this.listener = maxAdListener;
        this.ad = maxAd;
    }

    @Override
    public final void run() {
        boolean success = this.success;
        MaxAdListener maxAdListener = this.listener;
        MaxAd maxAd = this.ad;
        // Only 0, 1 and 2 are matched. Every other kind, including negative ones, takes the
        // default branch to w.
        switch (this.kind) {
            case 0:
                com.applovin.impl.v2.p(success, maxAdListener, maxAd);
                return;
            case 1:
                com.applovin.impl.v2.I(success, maxAdListener, maxAd);
                return;
            case 2:
                com.applovin.impl.v2.G(success, maxAdListener, maxAd);
                return;
            default:
                com.applovin.impl.v2.w(success, maxAdListener, maxAd);
                return;
        }
    }
}
