/*
 * Runnable that calls one of three static methods on the stored SDK object, chosen by the action
 * code given at construction.
 */
package unnamed;

public final class SdkTaskRunnable2 implements Runnable {
    
    public final com.applovin.impl.sdk.m sdk;
    public final int action;
    
    public SdkTaskRunnable2(com.applovin.impl.sdk.m sdk, int action) {
        this.action = action;
        this.sdk = sdk;
    }
    
    @Override
    public final void run() {
        switch (action) {
            case 0:
                com.applovin.impl.sdk.m.a(sdk);
                break;
            case 1:
                com.applovin.impl.sdk.m.e(sdk);
                break;
            
            // Any code other than 0 or 1 falls here.
            default:
                com.applovin.impl.sdk.m.c(sdk);
                break;
        }
    }
}
