/*
 * Runs one of three startup actions for a context and application id, picked by the kind fixed at
 * construction. Kind 0 sends a mobile-app-install event at most once per application id and
 * records when it did so in shared preferences. Kind 1 passes both values to FacebookSdk.c, and
 * any other kind passes them to com.applovin.impl.q7.c.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.FacebookSdk;
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper;

import java.util.Set;

import kotlin.collections.EmptyList;

public final class AppActivationTask implements Runnable {
    public final Context context;
    public final String applicationId;
    public final int kind;

    public AppActivationTask(Context context, String applicationId, int kind) {
        this.kind = kind;
        this.context = context;
        this.applicationId = applicationId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        String str = this.applicationId;
        Context context = this.context;
        switch (i) {
            case 0:
                Set set = CrashShield.disabledClasses;
                // When CrashShield has disabled InstallEventReporter, the whole install ping is
                // skipped.
                if (set.contains(InstallEventReporter.class)) {
                    return;
                }
                try {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", 0);
                    String key = str.concat("pingForOnDevice");
                    // The key is the application id followed by "pingForOnDevice"; a missing key
                    // reads as 0, which means no ping has been recorded yet.
                    if (sharedPreferences.getLong(key, 0L) == 0) {
                        TypedDispatcher typedDispatcher = TypedDispatcher.VARIANT_ZERO;
                        if (!CrashShield.disabledClasses.contains(TypedDispatcher.class)) {
                            try {
                                TypedDispatcher.VARIANT_ZERO.sendEventsToRemote(RemoteServiceWrapper.EventType.MOBILE_APP_INSTALL, str, EmptyList.INSTANCE);
                            } catch (Throwable th) {
                                // A failed send is reported here and does not stop the timestamp
                                // write below.
                                CrashShield.handleCrash(TypedDispatcher.class, th);
                            }
                        }
                        // The time is stored even when the send failed or was skipped, so later
                        // runs for this id return early at the check above.
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putLong(key, System.currentTimeMillis());
                        edit.apply();
                        return;
                    }
                    return;
                } catch (Throwable th2) {
                    // Errors from reading or writing preferences are reported under
                    // InstallEventReporter rather than thrown.
                    CrashShield.handleCrash(InstallEventReporter.class, th2);
                    return;
                }
            case 1:
                FacebookSdk.c(context, str);
                return;
            default:
                com.applovin.impl.q7.c(context, str);
                return;
        }
    }
}
