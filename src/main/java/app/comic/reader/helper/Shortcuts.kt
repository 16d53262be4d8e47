package app.comic.reader.helper

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/** Finds the home launcher's settings provider, which lists the home screen's shortcuts. */
object Shortcuts {
    /** The provider authority found last; null until looked up. */
    @JvmStatic
    var authority: String? = null

    /** The authority of the installed provider readable with [permission]; "" when none is. */
    @JvmStatic
    fun getAuthorityFromPermission(context: Context, permission: String): String {
        val packages = try {
            context.packageManager.getInstalledPackages(PackageManager.GET_PROVIDERS)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
        for (info in packages) {
            for (provider in info.providers ?: continue) {
                if (permission == provider.readPermission || permission == provider.writePermission) {
                    return provider.authority ?: ""
                }
            }
        }
        return ""
    }

    /** The package of the home launcher; "" when none answers. */
    @JvmStatic
    fun getPackageName(context: Context): String {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        val resolved = context.packageManager.resolveActivity(home, 0)
        return resolved?.activityInfo?.packageName ?: ""
    }
}
