package unnamed

import android.content.pm.PackageManager

/** True when the app with this package name is installed on the device. */
fun String.isInstalled(): Boolean =
    try {
        AppContext.get().packageManager.getPackageInfo(this, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

/** The same check under the name the web bridge uses. */
fun String.isInstalledPackage(): Boolean = isInstalled()
