/*
 * Runnable that passes a stored connect listener to one of two library static methods, chosen by
 * mode.
 */
package unnamed;

import com.tapjoy.TJConnectListener;

public final class TapjoyConnectRunnable implements Runnable {

    public final int mode;
    public final TJConnectListener listener;

    public TapjoyConnectRunnable(TJConnectListener listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                com.tapjoy.internal.h1.a(this.listener);
                return;
            // Every mode other than 0 takes this second call.
            default:
                com.tapjoy.internal.h1.b(this.listener);
                return;
        }
    }
}
