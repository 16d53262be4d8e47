/*
 * Gathers device, install and account details into JSON strings for requests and logs, caching
 * most values in this object's mutable fields once they are first computed. getDeviceInfoJson and
 * getDeviceInfoJsonForLog fill blank caches on demand and start background lookups (advertising
 * id, Adjust adid) whose results only show up in later calls. getMemoryTotal both formats the RAM
 * size and sets totalMemoryMb, and isLowEndDevice cannot answer anything but true until that is
 * set. Failures are printed and swallowed, except cancellations, which are rethrown so coroutine
 * cancellation still propagates.
 */
package com.elnonix.manga.libbase.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.adjust.sdk.Adjust
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.elnonix.manga.libbase.BaseApp
import java.io.BufferedReader
import java.io.FileReader
import java.math.BigInteger
import java.security.SecureRandom
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import unnamed.AdjustAdidListener
import unnamed.AppContext
import unnamed.AppPrefs
import unnamed.EnvironmentChecker

object DeviceInfoUtils {

    // Named apart from getMemoryTotal(), which computes it.
    @get:JvmName("memoryTotalValue")
    @set:JvmName("memoryTotalValue")
    var memoryTotal = ""
    /**
     * Screen diagonal in inches, as a Double's string, filled by getDeviceInfoJson; blank means
     * not yet computed.
     */
    var screenSize = ""
    @get:JvmName("resolutionValue")
    @set:JvmName("resolutionValue")
    var resolution = ""
    /**
     * Holds TelephonyManager.simOperator; a blank value is looked up again on the next
     * getDeviceInfoJson call.
     */
    var imsi = ""
    /**
     * Holds TelephonyManager.simCountryIso and, like imsi, is looked up again while blank.
     */
    var simCountryCode = ""
    /** The Google advertising id ("" until fetched). */
    var adid = ""
        /**
         * Written only by the background fetch in the two JSON builders.
         */
        private set
    /**
     * Sent as appsflyer_id; nothing in this object assigns it, and it is internal so other code in
     * the module can write it.
     */
    @JvmField internal var appsflyerId = ""
    /**
     * Cache for getChannel(); a failed read leaves it blank, so the read is retried on the next
     * call.
     */
    private var channel = ""
    /**
     * Computed once, when the object is first used: a non-blank stored AppPrefs.udid wins,
     * otherwise a new id is derived and written back so later initializations reuse it.
     */
    var udid: String = AppPrefs.udid.let {
        if (it.isNotBlank()) {
            it
        } else {
            val androidId =
                Settings.Secure.getString(AppContext.get().contentResolver, Settings.Secure.ANDROID_ID)
                    ?: ""
            // Known shared or invalid Android IDs fall back to a random id
            val result =
                if (androidId.isBlank() || androidId == "9774d56d682e549c" || androidId == "0000000000000000" || androidId.length < 15) {
                    // 64 random bits in hex, at most 16 characters, and fewer when leading digits
                    // are zero.
                    BigInteger(64, SecureRandom()).toString(16)
                } else {
                    androidId
                }
            AppPrefs.udid = result
            result
        }
    }

    /**
     * The screen size in pixels as "width*height", e.g. "1080*2400"; cached after the first call.
     */
    fun getResolution(): String {
        if (resolution.isBlank()) {
            val dm = Resources.getSystem().displayMetrics
            resolution = "${dm.widthPixels}*${dm.heightPixels}"
        }
        return resolution
    }

    /**
     * The screen's logical density, e.g. 2.75 for 440 dpi.
     */
    fun getDensity(): Float = Resources.getSystem().displayMetrics.density

    /**
     * Reads the CHANNEL application meta-data, falling back to "gp" when the key is missing; only
     * a non-blank result is cached, and any failure returns "".
     */
    fun getChannel(): String {
        if (channel.isBlank()) {
            runCatching {
                AppContext.get().packageManager.getApplicationInfo(
                    AppContext.get().packageName,
                    PackageManager.GET_META_DATA
                ).metaData.getString("CHANNEL", "gp").run {
                    channel = this
                }
            }.onFailure {
                if (it is CancellationException) throw it
                it.printStackTrace()
            }
        }
        return channel
    }

    /**
     * -1 means unknown. It is set only by getMemoryTotal(): to whole MiB from /proc/meminfo, to 0
     * when the first line has no value, or to 4096 when reading fails.
     */
    private var totalMemoryMb: Long = -1L

    /**
     * Returns true until totalMemoryMb is positive, so getMemoryTotal() must run first
     * (getDeviceInfoJson calls it). A device is low-end with fewer than 4 cores, under 4096 MiB,
     * or an SDK below 28. For example, 8 cores, 7640 MiB and SDK 33 give false. The 4096 fallback
     * alone never marks a device low-end.
     */
    fun isLowEndDevice(): Boolean {
        if (totalMemoryMb > 0) {
            if (lowEndDevice == null) {
                val core = Runtime.getRuntime().availableProcessors()
                val sdkVersion = Build.VERSION.SDK_INT
                lowEndDevice = core < 4 || totalMemoryMb < 4096 || sdkVersion < 28
            }
        }
        return lowEndDevice ?: true
    }

    /**
     * Cached verdict; once set, it is not recomputed even if totalMemoryMb changes.
     */
    private var lowEndDevice: Boolean? = null

    fun getDeviceInfoJson(mContext: Context, hasUser: Boolean): String {
        val deviceInfoJson = JSONObject()
        // Every step runs inside one runCatching, so if a step throws, the keys put so far are
        // still returned and the later keys are missing.
        runCatching {
            deviceInfoJson.put("os_type", "android")
            // The advertising id is fetched on Dispatchers.IO without waiting, so this call still
            // sends "" and a later call sees the result. Each call made while adid is blank
            // launches another fetch.
            if (adid.isBlank()) {
                BaseApp.getInstance().run {
                    launchInScope(Dispatchers.IO) {
                        runCatching {
                            val client =
                                AdvertisingIdClient.getAdvertisingIdInfo(mContext)
                            adid = client.id ?: ""
                        }.onFailure {
                            if (it is CancellationException) throw it
                            it.printStackTrace()
                        }
                    }
                }
            }
            deviceInfoJson.put("adid", adid)
            deviceInfoJson.put("pkg_name", mContext.packageName)
            deviceInfoJson.put("udid", udid)
            deviceInfoJson.put("brand", Build.BRAND)
            deviceInfoJson.put("model", Build.MODEL)
            deviceInfoJson.put("country", AppPrefs.country)
            deviceInfoJson.put("city", AppPrefs.city)
            deviceInfoJson.put("language", getLanguage())
            deviceInfoJson.put("os_version", Build.VERSION.SDK_INT)
            // The version name and code are fixed literals, repeated in getDeviceInfoJsonForLog.
            deviceInfoJson.put("app_version", "3.9.21")
            deviceInfoJson.put("app_version_code", 3921)
            deviceInfoJson.put("network", NetworkUtils.networkName)
            // Shares the resolution cache with getResolution().
            if (resolution.isBlank()) {
                val dm = Resources.getSystem().displayMetrics
                resolution = "${dm.widthPixels}*${dm.heightPixels}"
            }
            deviceInfoJson.put("resolution", resolution)
            if (screenSize.isBlank()) {
                // Screen diagonal in inches
                val dm = Resources.getSystem().displayMetrics
                // Width and height in inches from the pixel counts and dpi, combined by
                // Pythagoras. For example, 1080/400 = 2.7 and 2400/400 = 6.0 give sqrt(7.29 + 36)
                // ≈ 6.58.
                screenSize =
                    sqrt(
                        (dm.widthPixels / dm.xdpi).toDouble().pow(2.0) + (dm.heightPixels / dm.ydpi).toDouble().pow(
                            2.0
                        )
                    ).toString()
            }
            deviceInfoJson.put("screen_size", screenSize)
            if (memoryTotal.isBlank()) {
                // This call also sets totalMemoryMb, which isLowEndDevice() depends on.
                memoryTotal = getMemoryTotal()
            }
            deviceInfoJson.put("memory_total", memoryTotal)
            deviceInfoJson.put("channel", getChannel())
            // Raw offset in hours, without daylight saving: UTC+5:30 is 19800000 ms, which gives
            // 5.5.
            deviceInfoJson.put("GMT", TimeZone.getDefault().rawOffset * 1.0f / 3600000)
            deviceInfoJson.put("sex", AppPrefs.gender)
            deviceInfoJson.put("gp_refer", "")
            deviceInfoJson.put("fcm_token", FcmUtilsKt.getFcmToken())
            // Only a non-blank result is kept, so a device without a SIM is queried again on every
            // call.
            if (simCountryCode.isBlank()) {
                runCatching {
                    simCountryCode = (mContext.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simCountryIso ?: ""
                }.onFailure {
                    if (it is CancellationException) throw it
                    it.printStackTrace()
                    simCountryCode = ""
                }
            }
            deviceInfoJson.put("sim_country_code", simCountryCode)
            if (imsi.isBlank()) {
                runCatching {
                    imsi = (mContext.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simOperator ?: ""
                }.onFailure {
                    if (it is CancellationException) throw it
                    it.printStackTrace()
                    imsi = ""
                }
            }
            deviceInfoJson.put("imsi", imsi)
            // Birthdays at or before this cutoff are treated as unset
            deviceInfoJson.put(
                "birthday",
                if (AppPrefs.userBirth <= -2209104343000L) 0L else AppPrefs.userBirth
            )
            if (hasUser) {
                // The signed-in account as stored; UserViewModel (not in the build yet) reads the
                // same values.
                deviceInfoJson.put("user-id", AppPrefs.userId)
                // The top-level sex key comes from AppPrefs.gender, while this gender key comes
                // from AppPrefs.userGender.
                deviceInfoJson.put("gender", AppPrefs.userGender)
            }

            // The app language index; a negative (unset) one is sent as 0.
            deviceInfoJson.put("app_type", if (AppPrefs.language < 0) 0 else AppPrefs.language)

            deviceInfoJson.put("is_root", EnvironmentChecker.isRoot)
            deviceInfoJson.put("is_emulator", EnvironmentChecker.isEmulator)
            deviceInfoJson.put("is_virtual_apk", EnvironmentChecker.isVirtualApk)

            // Login state is taken from whether the stored token is non-blank.
            val isLogin = AppPrefs.token.isNotBlank()
            deviceInfoJson.put("is_login", if (isLogin) 1 else 0)

            // No new Adjust adid request while one is pending, even if it never answers.
            if (appsflyerId.isBlank() && !adjustRequested) {
                // The flag is set before the request and nothing in this object clears it, so this
                // path asks Adjust at most once.
                adjustRequested = true
                Adjust.getAdid(AdjustAdidListener())
            }
            // Until something fills appsflyerId, this key is sent as "".
            deviceInfoJson.put("appsflyer_id", appsflyerId)
        }.onFailure {
            if (it is CancellationException) throw it
            it.printStackTrace()
        }
        return deviceInfoJson.toString()
    }

    @JvmField internal var adjustRequested = false

    @SuppressLint("HardwareIds")
    fun getDeviceInfoJsonForLog(mContext: Context): String {
        val deviceInfoJson = JSONObject()
        runCatching {
            deviceInfoJson.put("app_version_code", 3921)
            deviceInfoJson.put("app_version", "3.9.21")
            // The same unawaited advertising-id fetch as in getDeviceInfoJson.
            if (adid.isBlank()) {
                BaseApp.getInstance().run {
                    launchInScope(Dispatchers.IO) {
                        runCatching {
                            val client =
                                AdvertisingIdClient.getAdvertisingIdInfo(mContext)
                            adid = client.id ?: ""
                        }.onFailure {
                            if (it is CancellationException) throw it
                            it.printStackTrace()
                        }
                    }
                }
            }
            deviceInfoJson.put("adid", adid)
            deviceInfoJson.put("GMT", TimeZone.getDefault().rawOffset * 1.0f / 3600000)
            deviceInfoJson.put("sex", AppPrefs.gender)
            deviceInfoJson.put("os_type", "android")
            deviceInfoJson.put("os_version", Build.VERSION.SDK_INT)
            deviceInfoJson.put("language", getLanguage())
            deviceInfoJson.put("country", AppPrefs.country)
            deviceInfoJson.put("channel", getChannel())
            val isLogin = AppPrefs.token.isNotBlank()
            deviceInfoJson.put("is_login", if (isLogin) 1 else 0)
        }.onFailure {
            if (it is CancellationException) throw it
            it.printStackTrace()
        }
        return deviceInfoJson.toString()
    }

    /**
     * Returns the primary system locale as Locale.toString(), e.g. "en_US". It reads the system
     * resources, not the app's own configuration.
     */
    fun getLanguage(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales.get(0).toString()
        } else {
            Resources.getSystem().configuration.locale?.toString() ?: ""
        }
    }

    /**
     * Parses only the first /proc/meminfo line, expected as "MemTotal: n kB", and returns the size
     * with a unit. For example, 7823456 kB is 8011218944 bytes. The loop divides that by 1024 to
     * get "7823456KB", again to get "7640.09MB", and again to get "7.46GB", then stops and returns
     * "7.46GB". A 900 MiB total stops at "900MB".
     */
    @SuppressLint("DefaultLocale")
    fun getMemoryTotal(): String {
        var totalMemory = 0L
        runCatching {
            BufferedReader(FileReader("/proc/meminfo"), 8192).run {
                val dataString = readLine()
                val memoryArray = dataString.split("\\s+".toRegex())
                val realArray =
                    memoryArray.take(memoryArray.indexOfLast { it.isNotEmpty() } + 1)
                        .toTypedArray()
                if (realArray.size >= 2) {
                    totalMemory = realArray[1].toLong() * 1024
                }
                close()
            }
            totalMemoryMb = totalMemory / 1024 / 1024
        }.onFailure {
            if (it is CancellationException) throw it
            it.printStackTrace()
            // totalMemory stays 0 here, so the result is "0KB", while totalMemoryMb gets 4096 so
            // isLowEndDevice() can still answer.
            totalMemoryMb = 4096L
        }

        var total = totalMemory.toDouble()
        val result = Array(2) { "" }
        var formatString = ""
        // Bytes are a multiple of 1024, so this branch only runs when nothing was read, and 0/1024
        // formats as "0".
        if (total < 1024) {
            if (formatString.isBlank()) {
                formatString =
                    DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(total / 1024) + "KB"
            }
            result[0] = formatString.substring(0, formatString.length - 2)
            // Trims the number: three integer digits keep one decimal ("512.34" becomes "512.3"),
            // and four or more keep none ("1023.5" becomes "1023").
            if (result[0].contains(".")) {
                val index = result[0].indexOf(".")
                if (index >= 3) {
                    if (index == 3) {
                        result[0] = result[0].substring(0, index + 2)
                    } else {
                        result[0] = result[0].substring(0, index)
                    }
                }
            }
            result[1] = formatString.substring(formatString.length - 2, formatString.length)
        } else {
            // Each pass divides by 1024 and moves up one unit from KB. Reaching GB breaks the
            // loop, so larger sizes stay in GB, e.g. "1536GB".
            while (total >= 1024) {
                total /= 1024
                when {
                    formatString.isEmpty() -> formatString =
                        DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(total) + "KB"
                    formatString.contains("KB") -> formatString =
                        DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(total) + "MB"
                    formatString.contains("MB") -> {
                        formatString = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(total) + "GB"
                        break
                    }
                }
            }
            result[0] = formatString.substring(0, formatString.length - 2)
            if (result[0].contains(".")) {
                val index = result[0].indexOf(".")
                if (index >= 3) {
                    if (index == 3) {
                        result[0] = result[0].substring(0, index + 2)
                    } else {
                        result[0] = result[0].substring(0, index)
                    }
                }
            }
            // The last two characters are always the unit, so result[0] + result[1] rebuilds the
            // trimmed number followed by its unit.
            result[1] = formatString.substring(formatString.length - 2, formatString.length)
        }
        return result[0] + result[1]
    }

}
