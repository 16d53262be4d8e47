/*
 * Callback that, when given an activity, passes the stored config and sdk to one of two q helpers,
 * chosen by the index fixed at construction.
 */
package unnamed;

import android.app.Activity;

import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;

public final class DebuggerAdUnitCallback implements com.applovin.impl.d.b {
    public final int index;
    public final com.applovin.impl.n config;
    public final com.applovin.impl.sdk.l sdk;

    public DebuggerAdUnitCallback(com.applovin.impl.n config, com.applovin.impl.sdk.l sdk, int index) {
        this.index = index;
        this.config = config;
        this.sdk = sdk;
    }

    @Override
    public final void a(Activity activity) {
        int index = this.index;
        com.applovin.impl.sdk.l sdk = this.sdk;
        com.applovin.impl.n config = this.config;
        // Index 0 casts the activity to the ad-unit detail screen and calls q.c; any other index,
        // negatives included, casts it to the waterfalls list screen and calls q.b, so a
        // mismatched activity throws ClassCastException.
        switch(index) {
            case 0: {
                com.applovin.impl.q.c(config, sdk, (MaxDebuggerAdUnitDetailActivity)activity);
                return;
            }
            default: {
                com.applovin.impl.q.b(config, sdk, (MaxDebuggerAdUnitWaterfallsListActivity)activity);
            }
        }
    }
}
