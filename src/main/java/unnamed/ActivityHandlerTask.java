/*
 * Runnable that defers one of two static ActivityHandler calls. The stored type picks the call,
 * and the stored name, value and handler are passed as its arguments.
 */
package unnamed;

import com.adjust.sdk.ActivityHandler;

public final class ActivityHandlerTask implements Runnable {
    public final int type;
    public final ActivityHandler handler;
    public final String name;
    public final String value;

    public ActivityHandlerTask(ActivityHandler activityHandler, String str, String str2, int i) {
        this.type = i;
        this.handler = activityHandler;
        this.name = str;
        this.value = str2;
    }

    @Override
    public final void run() {
        int type = this.type;
        String str = this.value;
        String str2 = this.name;
        ActivityHandler activityHandler = this.handler;
        // Type 0 calls W. Every other type, not only 1, falls to G. Both calls take their
        // arguments in the same order: name, value, handler.
        switch (type) {
            case 0:
                ActivityHandler.W(str2, str, activityHandler);
                return;
            default:
                ActivityHandler.G(str2, str, activityHandler);
                return;
        }
    }
}
