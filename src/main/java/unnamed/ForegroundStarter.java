/*
 * Starts a service in the foreground with a given notification and service type, turning the two
 * refusals Android can raise into warnings instead of crashes.
 */
package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;

public abstract class ForegroundStarter {
    public static void startForegroundSafely(Service service, int id, Notification notification, int foregroundServiceType) {
        try {
            service.startForeground(id, notification, foregroundServiceType);
        } catch (ForegroundServiceStartNotAllowedException e) {
            LogManager logger = LogManager.get();
            String tag = SystemForegroundService.f;
            // Android's Log.WARN is 5, so the warning is written only when the configured level
            // admits warnings or anything more verbose.
            if (logger.loggingLevel <= 5) {
                Log.w(tag, "Unable to start foreground service", e);
            }
        } catch (SecurityException e2) {
            LogManager logger2 = LogManager.get();
            String tag2 = SystemForegroundService.f;
            if (logger2.loggingLevel <= 5) {
                Log.w(tag2, "Unable to start foreground service", e2);
            }
        }
    }
}
