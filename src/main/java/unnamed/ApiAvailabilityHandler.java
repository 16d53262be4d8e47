/*
 * Checks whether Play services are available when a message arrives, and for some failure codes
 * posts an error notification. The constructor binds the handler to the calling thread's looper
 * or, on a thread without one, to the main looper. It keeps the application context. Only message
 * code 1 triggers work: it asks the availability object for a result code, builds a pending intent
 * from the resolution intent when one exists, and passes both to showErrorNotification. Any other
 * message code is logged as a warning and ignored.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.internal.base.zar;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ApiAvailabilityHandler extends zar {
    public final ApiAvailability apiAvailability;
    public final Context appContext;

    public ApiAvailabilityHandler(ApiAvailability apiAvailability, Context context) {
        // A Handler needs a looper, so a thread that has none gets the main looper rather than
        // null.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.apiAvailability = apiAvailability;
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        PendingIntent activity;
        int i = message.what;
        if (i != 1) {
            int length = String.valueOf(i).length();
            StringBuilder sb = new StringBuilder(length + 39);
            sb.append("Don't know how to handle this message: ");
            sb.append(i);
            Log.w("GoogleApiAvailability", sb.toString());
            return;
        }
        int isGooglePlayServicesAvailable = this.apiAvailability.isGooglePlayServicesAvailable(this.appContext, ApiAvailabilityUtil.VERSION_CODE);
        ApiAvailability apiAvailability = this.apiAvailability;
        Context context = this.appContext;
        AtomicBoolean atomicBoolean = GooglePlayServicesUtilLight.a;
        // Only result codes 1, 2, 3 and 9 lead to a notification; a result of 0 or any other code
        // returns without one.
        if (isGooglePlayServicesAvailable == 1 || isGooglePlayServicesAvailable == 2 || isGooglePlayServicesAvailable == 3 || isGooglePlayServicesAvailable == 9) {
            Intent errorResolutionIntent = apiAvailability.getErrorResolutionIntent(context, isGooglePlayServicesAvailable, "n");
            // When no resolution intent exists, the notification is still shown, with a null
            // pending intent in the ConnectionResult.
            if (errorResolutionIntent == null) {
                activity = null;
            } else {
                activity = PendingIntent.getActivity(context, 0, errorResolutionIntent, 201326592);
            }
            apiAvailability.showErrorNotification(context, new ConnectionResult(isGooglePlayServicesAvailable, null, activity));
        }
    }
}
