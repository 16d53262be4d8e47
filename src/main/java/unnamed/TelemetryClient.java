/*
 * Provides a Play services API client that defines two ApiInfo descriptors and offers two
 * operations. sendTelemetry wraps TelemetryData in a TaskCall that requires a connection and one
 * feature, then sends it with doBestEffortWrite. checkPlayServicesAvailability works out a status
 * code and keeps it in the static cachedAvailability field. 1 means not yet computed, 4 a result
 * code of 0, 3 no resolution intent while the fallback package is installed, and 2 any other case.
 * Later calls return the cached code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.base.zad;
import com.google.android.gms.tasks.Task;
import com.elnonix.manga.libbase.http.ApiClient;

public final class TelemetryClient extends GoogleApi implements ApiClient {
    public static int cachedAvailability = 1;
    public static final ApiInfo CLIENT_NOTIFICATION_API;
    public static final ApiInfo CLIENT_TELEMETRY_API;

    static {
        ClientKey clientKey = new ClientKey();
        // The two descriptors differ in their name, in the number given to ClientBuilder, and in
        // having separate ClientKey instances.
        ClientBuilder clientBuilder = new ClientBuilder(2);
        CLIENT_NOTIFICATION_API = new ApiInfo("ClientNotification.API", clientBuilder, clientKey);
        ClientKey clientKey2 = new ClientKey();
        ClientBuilder clientBuilder2 = new ClientBuilder(3);
        CLIENT_TELEMETRY_API = new ApiInfo("ClientTelemetry.API", clientBuilder2, clientKey2);
    }

    public TelemetryClient(Context context, Activity activity, ApiInfo apiInfo, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks) {
        super(context, activity, apiInfo, clientSettings, connectionCallbacks);
    }

    public Task sendTelemetry(TelemetryData telemetryData) {
        TaskCallBuilder builder = TaskCall.builder();
        builder.features = new Feature[]{zad.zaa};
        builder.requiresConnection = true;
        builder.skipDetection = false;
        builder.remoteCall = new TelemetryRemoteCall(telemetryData);
        return doBestEffortWrite(builder.build());
    }

    public synchronized int checkPlayServicesAvailability() {
        int i;
        i = cachedAvailability;
        // Only the unset value 1 leads to a check; any other cached code is returned at once
        // without a query.
        if (i == 1) {
            Context applicationContext = getApplicationContext();
            ApiAvailabilityUtil apiAvailabilityUtil = ApiAvailability.utility;
            int resultCode = apiAvailabilityUtil.getResultCode(applicationContext, 12451000);
            if (resultCode == 0) {
                cachedAvailability = 4;
                i = 4;
            } else if (apiAvailabilityUtil.getErrorResolutionIntent(applicationContext, resultCode, null) == null && PackageChecker.getInstalledVersion(applicationContext, "com.google.android.gms.auth.api.fallback") != 0) {
                cachedAvailability = 3;
                i = 3;
            } else {
                cachedAvailability = 2;
                i = 2;
            }
        }
        return i;
    }
}
