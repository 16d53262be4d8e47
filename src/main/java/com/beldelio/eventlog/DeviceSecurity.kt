package com.beldelio.eventlog

import android.content.Context
import android.os.Build
import java.io.File

/**
 * Device checks sent in the full device-info header: a rooted device, an emulator, or the app
 * running inside a virtual-app container. verify() works them out once, off the main thread, when
 * logging starts; until then each check reports false.
 */
internal object DeviceSecurity {
    private val suPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
        "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
        "/su/bin/su", "/system/app/Superuser.apk"
    )

    @Volatile
    private var root = false

    @Volatile
    private var emulator = false

    @Volatile
    private var virtualApk = false

    fun verify(context: Context) {
        root = checkRoot()
        emulator = checkEmulator()
        virtualApk = checkVirtualApk(context)
    }

    fun isRoot(): Boolean = root

    fun isEmulator(): Boolean = emulator

    fun isVirtualApk(): Boolean = virtualApk

    // A build signed with test keys or an su binary on a usual path counts as rooted.
    private fun checkRoot(): Boolean =
        Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }

    private fun checkEmulator(): Boolean {
        val fingerprint = Build.FINGERPRINT ?: ""
        val model = Build.MODEL ?: ""
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown") ||
            fingerprint.contains("emulator") || model.contains("Emulator") ||
            model.contains("Android SDK built for") || Build.HARDWARE == "goldfish" ||
            Build.HARDWARE == "ranchu" || (Build.MANUFACTURER ?: "").contains("Genymotion") ||
            ((Build.BRAND ?: "").startsWith("generic") && (Build.DEVICE ?: "").startsWith("generic"))
    }

    // An installed app keeps its data in /data/data/<package> or /data/user[_de]/<n>/<package>;
    // a container that loads the apk gives it a folder inside its own data instead.
    private fun checkVirtualApk(context: Context): Boolean {
        val dataDir = context.applicationInfo?.dataDir ?: return false
        val pkg = Regex.escape(context.packageName)
        return !Regex("^/data/(data|user(_de)?/\\d+)/$pkg/?$").matches(dataDir)
    }
}
