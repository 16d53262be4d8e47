/*
 * Carries four untyped arguments and a flag into a Runnable. Kind 0 forwards them to an AppLovin
 * fullscreen-ad callback. Any other kind wraps them in a completion object and hands it to
 * ProfilePictureView with the SwitchCallback's target.
 */
package unnamed;

import android.graphics.Bitmap;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.facebook.login.widget.ProfilePictureView;

public final class MultiArgRunnable implements Runnable {

    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final boolean flag;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MaxFullscreenAdImpl.b.e((MaxFullscreenAdImpl.b) this.arg1, (MaxAd) this.arg2, this.flag, (com.applovin.impl.e3) this.arg3, (MaxError) this.arg4);
                return;
            default:
                Exception exception = (Exception) this.arg2;
                SwitchCallback switchCallback = (SwitchCallback) this.arg4;
                com.facebook.internal.l0 completion = new com.facebook.internal.l0((BooleanPreference) this.arg1, exception, this.flag, (Bitmap) this.arg3);
                ProfilePictureView.a((ProfilePictureView) switchCallback.target, completion);
                return;
        }
    }

    /**
     * Arguments must match the casts in run() for the chosen kind, or run() throws
     * ClassCastException; p5 becomes flag.
     */
    public MultiArgRunnable(int kind, Object p1, Object p2, Object p3, Object p4, boolean p5) {
        this.kind = kind;
        this.arg1 = p1;
        this.arg2 = p2;
        this.flag = p5;
        this.arg3 = p3;
        this.arg4 = p4;
    }
}
