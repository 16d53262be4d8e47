/*
 * Defers one of two calls until run, chosen by which constructor was used: mode 0 passes an
 * activity resize to a wrapped callback, mode 1 puts a service in the foreground. Both modes share
 * the same fields under different meanings: serviceId holds the notification id or the height,
 * foregroundServiceType the type or the width, and notification the Notification or the extras
 * Bundle. run casts target and notification back to the types its mode stored.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.work.impl.foreground.SystemForegroundService;

public final class ServiceCallbackRunnable implements Runnable {

    /**
     * Set only by the constructors, 0 for the resize form and 1 for the foreground form; run
     * treats any value other than 0 as the foreground form.
     */
    public final int mode;

    public final  Object target;
    public final  Parcelable notification;
    public final int serviceId;
    public final int foregroundServiceType;

    /**
     * @param systemForegroundService The {@code Service} associated with this callback.
     * @param notificationId          The notification id associated with this callback.
     * @param notification            The notification passed to {@code startForeground}.
     * @param foregroundServiceType   The foreground service type.
     */
    public ServiceCallbackRunnable(
            SystemForegroundService systemForegroundService,
            int notificationId,
            Notification notification,
            int foregroundServiceType) {
        this.mode = 1;
        target = systemForegroundService;
        serviceId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    /**
     * Forwards a resize with the given height, width and extras to the wrapped callback.
     */
    public ServiceCallbackRunnable(CustomTabsCallbackWrapper callbackWrapper, int height, int width, Bundle extras) {
        this.mode = 0;
        target = callbackWrapper;
        serviceId = height;
        this.foregroundServiceType = width;
        notification = extras;
    }

    @Override
    public void run() {
        switch (mode){
            case 0:
                CustomTabsCallbackWrapper scd = (CustomTabsCallbackWrapper) target;
                // Here serviceId carries the height and foregroundServiceType the width, in the
                // order the callback takes them.
                scd.callback.onActivityResized(serviceId, foregroundServiceType, (Bundle) notification);
                break;
                default:
                    Service systemForegroundService =
                            (SystemForegroundService) target;
                    // The start path depends on the API level: from S it goes through
                    // ForegroundStarter, from Q through the API 29 helper that passes the type,
                    // and below Q the type is dropped because the platform's two-argument
                    // startForeground takes no type.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        ForegroundStarter.startForegroundSafely(
                                systemForegroundService,
                                serviceId,
                                (Notification) notification,
                                foregroundServiceType);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ForegroundStarterApi29.startForeground(
                                systemForegroundService,
                                serviceId,
                                (Notification) notification,
                                foregroundServiceType);
                    } else {
                        systemForegroundService.startForeground(
                                serviceId,
                                (Notification) notification);
                    }
                    break;
        }




    }
}
