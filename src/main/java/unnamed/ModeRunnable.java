/*
 * Runnable that, when run, passes its target to one of two static methods on the target's class: b
 * for mode 0 and c for any other mode.
 */
package unnamed;

public final class ModeRunnable implements Runnable {
    public final int mode;
    public final com.applovin.impl.sdk.e target;

    public ModeRunnable(com.applovin.impl.sdk.e eVar, int i) {
        this.mode = i;
        this.target = eVar;
    }

    @Override
    public final void run() {
        int i = this.mode;
        com.applovin.impl.sdk.e eVar = this.target;
        switch (i) {
            case 0:
                com.applovin.impl.sdk.e.b(eVar);
                return;
            default:
                com.applovin.impl.sdk.e.c(eVar);
                return;
        }
    }
}
