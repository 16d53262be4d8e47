/*
 * Runnable that calls one of two static MaxFullscreenAdImpl methods on the held ad: index 0 calls
 * n, and any other index calls l. This lets one class serve as two different Runnable actions.
 */
package unnamed;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;

public final class MaxAdRunnable implements Runnable {
    public final int index;
    public final MaxFullscreenAdImpl ad;

    public MaxAdRunnable(MaxFullscreenAdImpl maxFullscreenAdImpl, int i) {
        this.index = i;
        this.ad = maxFullscreenAdImpl;
    }

    @Override
    public final void run() {
        int index = this.index;
        MaxFullscreenAdImpl maxFullscreenAdImpl = this.ad;
        switch (index) {
            case 0:
                MaxFullscreenAdImpl.n(maxFullscreenAdImpl);
                return;
            default:
                MaxFullscreenAdImpl.l(maxFullscreenAdImpl);
                return;
        }
    }
}
