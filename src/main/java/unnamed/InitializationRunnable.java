/*
 * Runnable that delivers an initialization result to an ads listener.
 */
package unnamed;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.services.ads.UnityAdsImplementation;

public final class InitializationRunnable implements Runnable {
    public final int kind;
    public final IUnityAdsInitializationListener listener;

    public InitializationRunnable(IUnityAdsInitializationListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Kind 0 calls the completion callback directly; any other kind hands the listener to
        // UnityAdsImplementation.c.
        switch (this.kind) {
            case 0: {
                listener.onInitializationComplete();
                break;
            }
            default: {
                UnityAdsImplementation.c(listener);
                break;
            }
        }
    }
}
