package io.privonor.utils

import android.content.Context

/** Identity of the app that embeds the SDK, read from its package. */
class ApplicationInfoProvider(private val context: Context) {
    fun getCurrentPackageName(): String = context.packageName

    /** The app's version name, or null when the package has none or can't be read. */
    fun getVersionName(): String? = getCatching {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }
}
