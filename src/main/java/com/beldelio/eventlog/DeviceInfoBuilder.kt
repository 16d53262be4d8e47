/*
 * Collects device, app and user attributes into JSON strings for event logging. Static helpers in
 * the companion read total memory from /proc/meminfo, measure the physical display and read the
 * system language. Each instance caches slow or fixed values (advertising ID, resolution, screen
 * size, memory, SIM codes) in private fields on first use, so later builds reuse them.
 * buildFullJson emits the complete attribute set and buildBasicJson a smaller one; both share the
 * cached advertising ID.
 */
package com.beldelio.eventlog

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.io.BufferedReader
import java.io.FileReader
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

class DeviceInfoBuilder {
    public companion object {
        /**
         * Only the first line of /proc/meminfo is read, and its second whitespace-separated token
         * is taken as kilobytes. For example "MemTotal:  3809284 kB" splits into three tokens,
         * giving 3809284 * 1024 bytes, which formatBytes renders as "3.63GB". Any read or parse
         * failure leaves the size at 0, which is returned as "0KB".
         */
        fun readTotalMemory(): String {
            var totalMemorySize = 0L
            try {
                val reader = BufferedReader(FileReader("/proc/meminfo"), 8192)
                val line = reader.readLine() //读取meminfo第一行，系统总内存大小
                val arrayOfString = line.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for(num in arrayOfString)
                {
                    Logger2.d("DeviceInfoUtils",line + " " + num + "\t")
                }
                if (arrayOfString.size >= 2)
                    totalMemorySize = (arrayOfString[1].toLong() * 1024) //获得系统总内存，单位是KB，乘以1024转换为Byte
                reader.close()
            } catch (e: Throwable) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                e.printStackTrace()
            }
            return formatBytes(totalMemorySize)
        }

        /**
         * Computes the diagonal in inches from the full physical pixel size divided by the DPI of
         * each axis. With 1080x2400 pixels at 400 dpi on both axes, the sides are 2.7 and 6.0
         * inches and sqrt(7.29 + 36) ≈ 6.58. The Double is returned through toString, so it is not
         * rounded.
         */
        fun getScreenInches(context: Context): String{
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            val realSize = Point()
            var screenWidth:Int = 0
            var screenHeight:Int = 0
            wm.defaultDisplay.getRealSize(realSize)
            wm.defaultDisplay.getRealMetrics(metrics)
            screenWidth = realSize.x
            screenHeight = realSize.y
            val screenWidthInches = screenWidth / metrics.xdpi
            val screenHeightInches = screenHeight / metrics.ydpi
            return Math.sqrt(Math.pow(screenWidthInches.toDouble(), 2.0) + Math.pow(screenHeightInches.toDouble(), 2.0)).toString()
        }

        /**
         * Returns height first, then width, e.g. "2400*1080" for a screen whose real size is 1080
         * by 2400.
         */
        public fun getResolution(context: Context): String {
            var resolution: String = ""
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val realSize = Point()
            var screenWidth:Int = 0
            var screenHeight:Int = 0
            wm.defaultDisplay.getRealSize(realSize)
            screenWidth = realSize.x
            screenHeight = realSize.y
            resolution = screenHeight.toString() + "*" + screenWidth.toString()
            return resolution
        }

        /**
         * Divides by 1024 repeatedly, relabelling KB, MB then GB, until the value drops below
         * 1024. It keeps up to two decimals using US format symbols, so the decimal separator is a
         * dot whatever the device locale. A number with three integer digits keeps one decimal,
         * and one with four or more keeps none. Values under 1024 bytes are still shown as a
         * fraction of a KB, e.g. 512 becomes "0.5KB".
         */
        fun formatBytes(dataLong: Long): String {
            Logger2.d("FileUtil","displayFlowByGMKBHaveUnit dataLong = $dataLong")
            var allData = ""
            var dataNum = ""
            var GBNum = ""
            var data = dataLong.toDouble()
            if (data >= 1024) {
                var flag = "" //复位标记
                // Each pass divides before labelling, so the first label is KB. For example,
                // 3900706816 bytes becomes 3809284KB, then 3720MB, then 3.63GB, where the loop
                // stops.
                do {
                    data /= 1024
                    when {
                        flag == "" -> {
                            flag = "KB"
                            allData = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(data) + flag
                        }

                        "KB" in flag -> { //判断是否有KB字符串
                            flag = "MB"
                            allData = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(data) + flag
                        }

                        "MB" in flag -> { //判断是否有MB字符串
                            flag = "GB"
                            allData = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(data) + flag
                        }
                    }
                } while (data >= 1024)
                // Every label here is two characters, so dropping the last two leaves only the
                // number.
                dataNum = allData.substring(0, allData.length - 2) // 去掉末尾两位单位
                // A dot at index 3 keeps one decimal, so "123.46" becomes "123.4". A dot further
                // right drops the fraction, so "1000.5" becomes "1000". A dot before index 3
                // leaves the formatted value unchanged.
                if(dataNum.contains(".") && dataNum.indexOf(".") >= 3) {
                    if(dataNum.indexOf(".") == 3)
                        dataNum = dataNum.substring(0, dataNum.indexOf(".")+2)
                    else
                        dataNum = dataNum.substring(0, dataNum.indexOf("."))
                }
                GBNum = allData.substring(allData.length - 2, allData.length)
            } else {
                // Below 1024 bytes no loop runs, so the value is expressed as a fraction of a KB.
                data /= 1024
                if (allData == "") {
                    allData = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(data) + "KB"
                }
                dataNum = allData.substring(0, allData.length - 2) // 去掉末尾两位单位
                if(dataNum.contains(".") && dataNum.indexOf(".") >= 3) {
                    if(dataNum.indexOf(".") == 3)
                        dataNum = dataNum.substring(0, dataNum.indexOf(".")+2)
                    else
                        dataNum = dataNum.substring(0, dataNum.indexOf("."))
                }
                GBNum = allData.substring(allData.length - 2, allData.length)
            }
            return "$dataNum$GBNum"
        }
        /**
         * Reads the system-wide configuration rather than the app's, so an app-level locale
         * override is not reflected. From Android N the first entry of the locale list is used,
         * and before that the single locale field. Returns an empty string when no locale is
         * present.
         */
        fun getSystemLanguage():String {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // N = 7.0 = 24
                val local:Locale? = Resources.getSystem().configuration.locales.get(0)
                return local?.language ?: ""
            }else {
                val local:Locale? = Resources.getSystem().configuration.locale
                return local?.language ?: ""
            }
        }
    }

    internal var timestamp = 0L
    internal var sequence = 0
    internal var appType = 0
    internal var httpHeader:SideWalkLog.HttpBuilderHeader? = null
    internal var baseUrl:String? = null

    /**
     * Holds at most one EventLog; getEventLog returns it and clearEventLog drops it.
     */
    internal var eventLog:EventLog? = null
    internal var level:Int = 2
    fun getEventLog(): EventLog? {
        return eventLog
    }

    fun clearEventLog()
    {
        eventLog = null
    }
    internal var udid:String = ""
    /**
     * These caches start empty and are filled lazily by buildFullJson, and adid by either build
     * method. A blank value counts as not yet fetched, so a lookup that failed or returned nothing
     * is retried on the next build.
     */
    private var memoryTotal:String = ""
    private var screenSize:String = ""
    private var resolution:String = ""
    private var imsi:String = ""
    private var simCountryCode:String = ""
    private var adid:String = ""

    /**
     * All puts share one try block, so if a step throws (for example getPackageInfo), keys added
     * before it are kept and the partial JSON is still returned. A null userInfo falls back to
     * defaults: channel "gp", sex 3, empty referrer and campaign strings, birthday 0 and is_login
     * 0.
     */
    public fun buildFullJson(userInfo: UserInfo?):String
    {
        val json:JSONObject = JSONObject()
        try {
            json.put("os_type","android") // 操作系统类型
            if(adid.isBlank()) {
                try {
                    // This call blocks, and the Play services library rejects it on the main
                    // thread. Any failure is only logged and leaves adid blank, so the next build
                    // tries again.
                    val adidInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    adid = adidInfo.id ?: ""

                } catch (e:Throwable) {
                    // Cancellation is rethrown so an enclosing coroutine still stops; other errors
                    // are only logged.
                    if (e is kotlinx.coroutines.CancellationException) throw e
                    e.printStackTrace()
                }
            }
            json.put("adid",adid)
            json.put("pkg_name",context.packageName) // 包名
            json.put("udid",udid)
            json.put("brand",Build.BRAND) // 品牌
            json.put("model",Build.MODEL) // 型号
            // country and city are always sent empty.
            json.put("country","") // 国家
            json.put("city","")
            json.put("language", getSystemLanguage()) // 语言
            json.put("os_version",Build.VERSION.SDK_INT) // 操作系统版本
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            json.put("app_version",packageInfo.versionName)
            // longVersionCode exists only from API 28; older releases fall back to the int
            // versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                json.put("app_version_code",packageInfo.longVersionCode)
            else
                json.put("app_version_code",packageInfo.versionCode)
            // The network name is read at build time and not cached.
            json.put("network", NetworkMonitor.NetWorkName)
            if(resolution.isBlank())
                resolution = getResolution(context)
            json.put("resolution",resolution)
            if(screenSize.isBlank())
                screenSize = getScreenInches(context)
            json.put("screen_size", screenSize)
            if(memoryTotal.isBlank())
                memoryTotal = readTotalMemory()
            json.put("memory_total", memoryTotal)
            json.put("channel",userInfo?.channel ?: "gp")
            // Gives the raw offset from UTC in hours, ignoring daylight saving: UTC+5:30 is
            // 19800000 ms, giving 5.5.
            val gmt = TimeZone.getDefault().rawOffset *1.0f/3600000;
            json.put("GMT",gmt)
            json.put("sex",userInfo?.sex ?: 3)
            json.put("gp_refer",userInfo?.gpReferrer ?: "")
            json.put("fcm_token",userInfo?.fcmToken ?: "")

            // sim_country_code
            if (simCountryCode.isBlank()) {
                // A missing TelephonyManager gives an empty code, and a failed lookup also gives
                // an empty one, which is retried on the next build.
                simCountryCode = try {
                    val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                    manager?.simCountryIso ?: ""
                } catch (e: Throwable) {
                    if (e is kotlinx.coroutines.CancellationException) throw e
                    e.printStackTrace()
                    ""
                }
            }
            json.put("sim_country_code", simCountryCode)

            // imsi
            if (imsi.isBlank()) {
                // The SIM operator code from TelephonyManager is what gets stored and sent under
                // the imsi key.
                imsi = try {
                    val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                    manager?.simOperator ?: ""
                } catch (e: Throwable) {
                    if (e is kotlinx.coroutines.CancellationException) throw e
                    e.printStackTrace()
                    ""
                }
            }
            json.put("imsi", imsi)

            // A birthday at or below this millisecond threshold, or a missing one, is sent as 0.
            if((userInfo?.birthday ?: 0L) > -2209104343000)
                json.put("birthday",userInfo?.birthday ?: 0L)
            else
                json.put("birthday",0L)

            json.put("app_type",appType)
            json.put("channel_refer",userInfo?.channelReferrer ?: "")
            json.put("channel_refer_byaf",userInfo?.channelReferrerByAf ?: "")
            json.put("campaign_id",userInfo?.campaignId ?: "")
            json.put("ad_set_id",userInfo?.adSetId ?: "")
            json.put("ad_id",userInfo?.adId ?: "")

            // The root, emulator and virtual-app checks run on every call, and their results are
            // not cached.
            json.put("is_root",DeviceSecurity.isRoot())
            json.put("is_emulator",DeviceSecurity.isEmulator())
            json.put("is_virtual_apk",DeviceSecurity.isVirtualApk())

            json.put("is_login", if (userInfo?.isLogin == true) 1 else 0)
        } catch (e:Throwable) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            e.printStackTrace()
        }
        return json.toString()
    }

    /**
     * Omits the package, device, screen, memory, SIM, security, network and birthday fields. It
     * keeps the app version, advertising ID, timezone and user attribution keys, with the same
     * null defaults and the same partial result on errors as buildFullJson.
     */
    public fun buildBasicJson(userInfo: UserInfo?):String
    {
        val json:JSONObject = JSONObject()
        try {
            val packageInfo = (context.packageManager.getPackageInfo(context.packageName, 0))
            json.put("app_version", packageInfo.versionName)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                json.put("app_version_code", packageInfo.longVersionCode)
            else
                json.put("app_version_code", packageInfo.versionCode)
            if(adid.isBlank()) {
                try {
                    val adidInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    adid = adidInfo.id ?: ""

                } catch (e:Throwable) {
                    if (e is kotlinx.coroutines.CancellationException) throw e
                    e.printStackTrace()
                }
            }
            json.put("adid",adid)
            val gmt = TimeZone.getDefault().rawOffset *1.0f/3600000;
            json.put("GMT",gmt)
            json.put("sex",userInfo?.sex ?: 3)
            json.put("os_type","android") // 操作系统类型
            json.put("os_version",Build.VERSION.SDK_INT ) // 操作系统版本
            json.put("language", getSystemLanguage())
            json.put("country","") // 国家
            json.put("channel",userInfo?.channel ?: "gp")
            json.put("channel_refer",userInfo?.channelReferrer ?: "")
            json.put("channel_refer_byaf",userInfo?.channelReferrerByAf ?: "")
            json.put("campaign_id",userInfo?.campaignId ?: "")
            json.put("ad_set_id",userInfo?.adSetId ?: "")
            json.put("ad_id",userInfo?.adId ?: "")
            json.put("is_login", if (userInfo?.isLogin == true) 1 else 0)
        } catch (e:Throwable) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            e.printStackTrace()
        }
        return json.toString()
    }

    public fun getContext():Context
    {
        return context
    }

    public fun getLevel():Int
    {
        return level
    }

    internal val context:Context
    /**
     * The context is kept for the instance's lifetime and used for package info, system services
     * and the advertising ID lookup.
     */
    constructor(context: Context)
    {
        this.context = context
    }
}
