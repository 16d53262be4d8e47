package io.privonor.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * Centralized utility to read from AndroidManifest metadata.
 * Ensures the ApplicationInfo is loaded only once.
 */
internal class ManifestReader(private val context: Context) {

    /**
     * Lazily retrieved meta-data bundle from the AndroidManifest.
     */
    private val lazyMetaData = lazy {
        // Any lookup failure yields null meta-data, so every read falls back to its default.
        try {
            val packageManager = context.packageManager
            val packageName = context.packageName
            val applicationInfo = when {
                // The ApplicationInfoFlags overload exists from API 33; older versions need the
                // deprecated int-flag call.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                    packageManager.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
                else ->
                    @Suppress("DEPRECATION")
                    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            }
            applicationInfo.metaData
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Reads a boolean value from the AndroidManifest.
     */
    fun readBoolean(key: String, defaultValue: Boolean = false): Boolean {
        // Both a missing bundle and a missing key return defaultValue.
        return lazyMetaData.value?.getBoolean(key, defaultValue) ?: defaultValue
    }

    /**
     * Reads a string value from the AndroidManifest.
     */
    fun readString(key: String, defaultValue: String? = null): String? {
        // The elvis also covers a null bundle and a key stored with a null value.
        return lazyMetaData.value?.getString(key, defaultValue) ?: defaultValue
    }
}
