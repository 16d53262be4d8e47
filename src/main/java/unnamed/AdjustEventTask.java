/*
 * Holds an activity handler, an event and an integer mode, and when run passes the handler and
 * event to one of two static methods on the handler class, chosen by that mode.
 */
package unnamed;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustEvent;

public final class AdjustEventTask implements Runnable {

    public final ActivityHandler handler;

    public final AdjustEvent event;

    public final int mode;

    public AdjustEventTask(ActivityHandler activityHandler, AdjustEvent adjustEvent, int mode) {
        this.mode = mode;
        this.handler = activityHandler;
        this.event = adjustEvent;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        AdjustEvent adjustEvent = this.event;
        ActivityHandler activityHandler = this.handler;
        // Mode 0 takes the first branch; every other value, negative ones included, falls to the
        // default branch.
        switch (mode) {
            case 0:
                ActivityHandler.v(activityHandler, adjustEvent);
                break;
            default:
                ActivityHandler.N(activityHandler, adjustEvent);
                break;
        }
    }
}
