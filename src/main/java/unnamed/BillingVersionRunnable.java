/*
 * Runs a cache flush for in-app purchase logging, meant to be posted to another thread or handler.
 * When run, it passes the stored billing client version and the context's package name to the
 * shared IapAutoLogger instance. The stored kind selects a switch branch, and both branches run
 * the same flush. CrashShield guards the flush: it is skipped when IapAutoLogger is already
 * flagged as crashing, and any Throwable goes to CrashShield instead of escaping run().
 */
package unnamed;

import android.content.Context;

import com.facebook.appevents.iap.InAppPurchaseUtils$BillingClientVersion;

public final class BillingVersionRunnable implements Runnable {
    /**
     * 0 and every other value lead to the same guarded flush in run().
     */
    public final int kind;
    public final InAppPurchaseUtils$BillingClientVersion version;
    public final Context context;

    public BillingVersionRunnable(InAppPurchaseUtils$BillingClientVersion billingVersion, Context context, int kind) {
        this.kind = kind;
        this.version = billingVersion;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Context context = this.context;
        InAppPurchaseUtils$BillingClientVersion billingVersion = this.version;
        switch (kind) {
            case 0:
                // Once CrashShield has listed IapAutoLogger as crashing, run() returns without
                // touching the context or the logger.
                if (!CrashShield.crashingObjects.contains(IapAutoLogger.class)) {
                    try {
                        IapAutoLogger.instance.flushCaches(billingVersion, context.getPackageName());
                        return;
                    } catch (Throwable e) {
                        // This also catches a failure from getPackageName, so a bad context cannot
                        // throw out of run().
                        CrashShield.handleThrowable(IapAutoLogger.class, e);
                        return;
                    }
                } else {
                    return;
                }
            default:
                if (!CrashShield.crashingObjects.contains(IapAutoLogger.class)) {
                    try {
                        IapAutoLogger.instance.flushCaches(billingVersion, context.getPackageName());
                        return;
                    } catch (Throwable e) {
                        CrashShield.handleThrowable(IapAutoLogger.class, e);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
