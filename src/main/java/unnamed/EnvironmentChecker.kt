package unnamed

import android.os.Build
import java.io.File

/**
 * Device checks sent in the device-info report: a rooted device, an emulator, or the app running
 * inside a virtual-app container. Each is worked out on first read and kept for the process.
 */
object EnvironmentChecker {
    private val suPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
        "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
        "/su/bin/su", "/system/app/Superuser.apk"
    )

    /**
     * A build signed with test keys or an su binary on a usual path counts as rooted.
     */
    val isRoot: Boolean by lazy {
        Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }
    }

    val isEmulator: Boolean by lazy {
        val fingerprint = Build.FINGERPRINT ?: ""
        val model = Build.MODEL ?: ""
        fingerprint.startsWith("generic") || fingerprint.startsWith("unknown") ||
            fingerprint.contains("emulator") || model.contains("Emulator") ||
            model.contains("Android SDK built for") || Build.HARDWARE == "goldfish" ||
            Build.HARDWARE == "ranchu" || (Build.MANUFACTURER ?: "").contains("Genymotion") ||
            ((Build.BRAND ?: "").startsWith("generic") && (Build.DEVICE ?: "").startsWith("generic"))
    }

    /**
     * An installed app keeps its data in /data/data/<package> or /data/user[_de]/<n>/<package>; a
     * container that loads the apk gives it a folder inside its own data instead.
     */
    val isVirtualApk: Boolean by lazy {
        val context = AppContext.get()
        val dataDir = context.applicationInfo?.dataDir
        if (dataDir == null) {
            false
        } else {
            val pkg = Regex.escape(context.packageName)
            !Regex("^/data/(data|user(_de)?/\\d+)/$pkg/?$").matches(dataDir)
        }
    }
}
