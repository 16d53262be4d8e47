/*
 * Packs an ActivityHandler, a boolean flag and a string into a Runnable, so a call can run later
 * on whatever thread executes it. When it runs, kind chooses which of two static ActivityHandler
 * methods gets the three values.
 */
package unnamed;

import com.adjust.sdk.ActivityHandler;

public final class ActivityHandlerTask2 implements Runnable {
    public final int kind;
    public final ActivityHandler handler;
    public final boolean skipPermissionsCheck;
    public final String arg;

    public ActivityHandlerTask2(ActivityHandler activityHandler, boolean z, String str, int i) {
        this.kind = i;
        this.handler = activityHandler;
        this.skipPermissionsCheck = z;
        this.arg = str;
    }

    @Override
    public final void run() {
        int i = this.kind;
        String str = this.arg;
        boolean z = this.skipPermissionsCheck;
        ActivityHandler activityHandler = this.handler;
        // Kind 0 calls ActivityHandler.s and any other kind calls ActivityHandler.M, each with the
        // same three stored values.
        switch (i) {
            case 0:
                ActivityHandler.s(activityHandler, z, str);
                return;
            default:
                ActivityHandler.M(activityHandler, z, str);
                return;
        }
    }
}
