/*
 * Defers work until a debugger activity exists. The callback keeps a listener, an ad unit and a
 * host; when a(Activity) is called, it passes them with the activity to one of two static methods
 * on p.
 */
package unnamed;

import android.app.Activity;

import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.mediation.MaxDebuggerWaterfallSegmentsActivity;

public final class DebuggerActivityCallback implements com.applovin.impl.d.b {
    public final int kind;
    public final com.applovin.impl.n adListener;
    public final com.applovin.impl.l2 adUnit;
    public final com.applovin.impl.sdk.l debuggerHost;

    public DebuggerActivityCallback(com.applovin.impl.n listener, com.applovin.impl.l2 unit, com.applovin.impl.sdk.l host, int i) {
        this.kind = i;
        this.adListener = listener;
        this.adUnit = unit;
        this.debuggerHost = host;
    }

    @Override
    public final void a(Activity activity) {
        com.applovin.impl.sdk.l host = this.debuggerHost;
        com.applovin.impl.l2 unit = this.adUnit;
        com.applovin.impl.n listener = this.adListener;
        // Kind 0 expects the ad-unit detail activity and any other kind expects the waterfall
        // segments activity. A mismatched activity fails the cast with ClassCastException.
        switch (this.kind) {
            case 0:
                com.applovin.impl.p.b(listener, unit, host, (MaxDebuggerAdUnitDetailActivity) activity);
                return;
            default:
                com.applovin.impl.p.c(listener, unit, host, (MaxDebuggerWaterfallSegmentsActivity) activity);
                return;
        }
    }
}
