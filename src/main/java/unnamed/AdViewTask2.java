/*
 * Runnable that hands the stored ad view and ad object to a static MaxAdViewImpl method when run:
 * mode 0 calls c, and every other mode value calls m, each returning straight after the call.
 */
package unnamed;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;

public final class AdViewTask2 implements Runnable {
    public final int mode;

    public final MaxAdViewImpl adView;

    public final com.applovin.impl.d3 ad;

    public AdViewTask2(MaxAdViewImpl maxAdViewImpl, com.applovin.impl.d3 d3Var, int i) {
        this.mode = i;
        this.adView = maxAdViewImpl;
        this.ad = d3Var;
    }

    @Override
    public final void run() {
        int i = this.mode;
        com.applovin.impl.d3 d3Var = this.ad;
        MaxAdViewImpl maxAdViewImpl = this.adView;
        switch (i) {
            case 0:
                MaxAdViewImpl.c(maxAdViewImpl, d3Var);
                return;
            default:
                MaxAdViewImpl.m(maxAdViewImpl, d3Var);
                return;
        }
    }
}
