/*
 * Implements a global layout listener that stores an ad view, an anchor view and a container, and
 * on every layout pass of the observed tree passes all three to the static f1.h.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class AdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final com.applovin.impl.f1 adView;
    public final View anchorView;
    public final FrameLayout container;

    public AdLayoutListener(com.applovin.impl.f1 adView, View anchorView, FrameLayout container) {
        this.adView = adView;
        this.anchorView = anchorView;
        this.container = container;
    }

    @Override
    public void onGlobalLayout() {

        com.applovin.impl.f1.h(this.adView, this.anchorView, this.container);

    }
}
