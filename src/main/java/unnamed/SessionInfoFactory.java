/*
 * Builds the app description attached to Firebase session records and holds the shared encoder for
 * those record types. The static block registers one encoder per record class, enables the
 * registry and wraps it in a DataEncoder. buildSessionInfo reads the package, version and process
 * details from the FirebaseApp's application context.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.google.firebase.sessions.LogEnvironment;

public final class SessionInfoFactory {

    public static final SessionInfoFactory INSTANCE = new SessionInfoFactory();

    public static final DataEncoder encoder;

    static {
        EncoderRegistry registry = new EncoderRegistry();
        registry.registerEncoder(SessionEventRecord.class, SessionEventRecordEncoder.INSTANCE);
        registry.registerEncoder(SessionRecord.class, SessionRecordEncoder.INSTANCE);
        registry.registerEncoder(CollectionStatusRecord.class, CollectionStatusRecordEncoder.INSTANCE);
        registry.registerEncoder(SessionAppInfo.class, SessionAppInfoEncoder.INSTANCE);
        registry.registerEncoder(AndroidAppDetails.class, AndroidAppDetailsEncoder.INSTANCE);
        registry.registerEncoder(ProcessInfo.class, ProcessInfoEncoder.INSTANCE);
        registry.enabled = true;
        encoder = new DataEncoder(registry, 17);
    }

    public static SessionAppInfo buildSessionInfo(FirebaseApp firebaseApp) {
        try {
            // ensureValid is called before each later use of the app's context or options.
            firebaseApp.ensureValid();
            Context context = firebaseApp.applicationContext;
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // The long version code is read from API 28 on, and older releases use the int field;
            // for example, code 42 becomes "42".
            String versionCode = Build.VERSION.SDK_INT >= 28 ? String.valueOf(packageInfo.getLongVersionCode()) : String.valueOf(packageInfo.versionCode);
            firebaseApp.ensureValid();
            String applicationId = firebaseApp.options.applicationId;
            LogEnvironment logEnvironment = LogEnvironment.LOG_ENVIRONMENT_PROD;
            String versionName = packageInfo.versionName;
            // Falls back to the numeric code when versionName is null, so displayVersion is never
            // null.
            String displayVersion = versionName == null ? versionCode : versionName;
            firebaseApp.ensureValid();
            ProcessInfo currentProcessInfo = AppUtils.getCurrentProcessInfo(context);
            firebaseApp.ensureValid();
            return new SessionAppInfo(applicationId, logEnvironment, new AndroidAppDetails(packageName, displayVersion, versionCode, currentProcessInfo, AppUtils.getSameUidProcesses(context)));
        } catch (Throwable thrown) {
            // Any failure, such as NameNotFoundException from the package lookup, is rethrown as
            // the same object even though the method declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased type parameter is unchecked, so the original throwable is thrown
        // as it is. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
