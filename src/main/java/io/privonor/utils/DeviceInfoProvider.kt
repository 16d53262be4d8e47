package io.privonor.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.util.Locale

/** Facts about the device the SDK runs on. */
class DeviceInfoProvider(private val context: Context) {
    /** The Android API level. */
    fun getOsVersion(): Int = Build.VERSION.SDK_INT

    fun getDeviceModel(): String = Build.MODEL ?: ""

    /** The name the user gave the device, else its manufacturer and model. */
    fun getDeviceName(): String =
        getCatching { Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME) }
            ?.takeIf { it.isNotBlank() }
            ?: listOfNotNull(Build.MANUFACTURER, Build.MODEL).joinToString(" ")

    /** The current locale as a language tag, e.g. "en-US". */
    fun getLanguage(): String = Locale.getDefault().toLanguageTag()
}
