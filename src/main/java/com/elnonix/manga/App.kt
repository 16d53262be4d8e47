package com.elnonix.manga

import android.app.ActivityManager
import android.content.ComponentCallbacks2
import android.content.Context
import androidx.multidex.MultiDex
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ExitBlock
import com.elnonix.manga.libbase.InitAfterAdJustLibraBlock
import com.elnonix.manga.libbase.InitAfterDeepLinkLibraBlock
import com.elnonix.manga.libbase.InitLibraBlock
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.http.LogApiHelper
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.util.DeviceInfoUtils
import com.elnonix.manga.libbase.util.NetworkUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.CancellationException
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppPrefs
import unnamed.AppRuntime
import unnamed.CacheManager
import unnamed.CrashReporter
import unnamed.ServerPrefs
import unnamed.SideWalkUserInfoProvider

/**
 * Application entry: installs MultiDex, starts event logging in the background, follows the app's
 * screens (AppActivityLifecycleCallbacks: the start work once the first screen is up, the use time
 * when the app goes to the background), and reports memory state when trimmed. Open so that a run
 * or a test can start it as a debug build pointed at another API server (AppRuntime.isDebug,
 * ServerPrefs.serverIp) before its start work runs.
 */
open class App : BaseApp() {
    private var launchCount: Int = 0

    /** When the current foreground span began (set as the first non-splash screen starts). */
    var appStartTime: Long = 0

    /** Created screens not yet destroyed. */
    var createdCount: Int = 0

    /** Started screens other than the splash. */
    var counter: Int = 0

    /** True while at least one screen other than the splash is started. */
    var isInitialized: Boolean = false

    /**
     * Sends one usage record spanning appStartTime to now, then starts a new span.
     */
    private suspend fun uploadAppUseTime() {
        try {
            val time = System.currentTimeMillis()
            val clicksJson = JSONArray()
            clicksJson.put(JSONObject().apply {
                put("name", "average_users_use_times")
                put("code", "1001")
                // clickId joins a random UUID with the millisecond time, e.g. "<uuid>-123456".
                put("clickId", "${UUID.randomUUID()}-$time")
                put("time", time)
                put("isNetwork", NetworkUtils.networkType)
                put("clickVal", 1)
                put("info", JSONObject().apply {
                    put("startTime", appStartTime)
                    put("endTime", time)
                })
            })
            LogApiHelper.reportClicks(clicksJson)
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so the calling coroutine still stops; other failures are
            // only printed.
            if (throwable is CancellationException) {
                throw throwable
            } else {
                throwable.printStackTrace()
            }
        }
        // Reset after the try, so a span that failed to send is dropped, not added to the next
        // one.
        appStartTime = System.currentTimeMillis()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex.install belongs here, before classes from secondary dex files are loaded.
        MultiDex.install(base)
    }

    private suspend fun initSidewalkLog() {
        val buildConfig = 2
        // Falls back to 0 when nothing is stored under this key.
        val oldServerVc = AppDatabase.eventDao().runQueryForKey("2.68.12") ?: 0
        // A negative language value is sent as 0.
        val vc = SideWalkLog.Builder(DeviceInfoUtils.udid)
            .setBuildConfig(buildConfig)
            .setServerDiffTime(ServerPrefs.serverDiffTime)
            .setUserPayType(AppPrefs.userPayType)
            .setLanguage(if (AppPrefs.language >= 0) AppPrefs.language else 0)
            .setHttpHeader(SideWalkUserInfoProvider())
        // A debug build that talks to another API server sends its logs there too.
        AppRuntime.debugServerUrl()?.let { vc.setBaseUrl(it) }
        SideWalkLog.init(
            this@App,
            vc,
            EventLog(
                2,
                "2.68.12",
                // Zero and negative values are sent as "0".
                p = "p352=" + (if (oldServerVc > 0) oldServerVc else 0),
            )
        )
        // The page value carries one of two fixed labels, chosen by whether notifications are
        // enabled.
        SideWalkLog.logEvent(EventLog(
            2,
            "2.68.32",
            p = "p581=" + if (CacheManager.isNotificationEnabled()) "已授权" else "未授权"
        ))
    }

    internal suspend fun getBaseConfig() {
        HttpApiBuilder("api/new/base/config").apply {
            // groupIds is always sent as an empty list.
            params["groupIds"] = ArrayList<Any>()
            callback = BaseConfigCallback()
        }.post()
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(AppActivityLifecycleCallbacks(this))
        // Runs on the IO dispatcher so onCreate does not wait on the database query.
        launch(Dispatchers.IO) {
            initSidewalkLog()
        }
    }

    // BaseApp's hooks: the Java copy's blocks (exit ends the process, the experiments are observed).
    override fun exitAction(): suspend CoroutineScope.() -> Unit = { ExitBlock()() }

    override fun libraBackgroundTask(app: BaseApp) = InitLibraBlock(app)()

    override fun deepLinkBackgroundTask(app: BaseApp) = InitAfterDeepLinkLibraBlock(app)()

    override fun adJustBackgroundTask(app: BaseApp) = InitAfterAdJustLibraBlock(app)()

    /** The background start work once the first screen is created: the A/B experiments. */
    fun initInBackgroundWhenStartUi() {
        initInBackGround()
    }

    /**
     * The start work each time the app's screens come to the foreground (and once when the first
     * screen is created): the "userProperties" work and the server's base config (AppStartTasks.kt).
     */
    fun initAppWhenStartUi() {
        launch(Dispatchers.Main) {
            startUiTasks()
        }
    }

    /** The app went to the background: the foreground span is reported. */
    fun onAppBackground() {
        launch(Dispatchers.IO) {
            uploadAppUseTime()
        }
    }

    /**
     * A null trimLevel leaves mem_trim_level as last set. Byte counts are divided by 1024*1024 and
     * truncated, e.g. 536870912 becomes "512".
     */
    fun reportMemoryUsage(trimLevel: Int?) {
        try {
            val runtime = Runtime.getRuntime()

            val manager =
                getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            val memoryInfo = ActivityManager.MemoryInfo()
            manager.getMemoryInfo(memoryInfo)

            val keys = CrashReporter.getInstance().core
            trimLevel?.let { lv ->
                keys.setCustomKey("mem_trim_level", lv.toString())
            }

            keys.setCustomKey("mem_java_max_mb", (runtime.maxMemory() / (1024L * 1024L)).toString())
            keys.setCustomKey("mem_java_total_mb", (runtime.totalMemory() / (1024L * 1024L)).toString())
            keys.setCustomKey("mem_java_free_mb", (runtime.freeMemory() / (1024L * 1024L)).toString())

            keys.setCustomKey("mem_sys_avail_mb", (memoryInfo.availMem / (1024L * 1024L)).toString())
            keys.setCustomKey("mem_sys_total_mb", (memoryInfo.totalMem / (1024L * 1024L)).toString())
            keys.setCustomKey("mem_sys_low", memoryInfo.lowMemory.toString())

            keys.setCustomKey("mem_class_mb", manager.memoryClass.toString())
            keys.setCustomKey("mem_large_class_mb", manager.largeMemoryClass.toString())

            keys.setCustomKey("mem_is_low_ram", manager.isLowRamDevice.toString())
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) {
                throw throwable
            } else {
                throwable.printStackTrace()
            }
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        // Levels below TRIM_MEMORY_RUNNING_LOW are ignored.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            reportMemoryUsage(level)

            if (Fresco.hasBeenInitialized()) {
                // getInstance needs prior initialization, so it is called only after
                // hasBeenInitialized.
                if (ImagePipelineFactory.hasBeenInitialized()) {
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches()
                }
            }
        }
    }

    companion object {
        const val STARTUP_FLAG = 0

        /** The running app. */
        @JvmStatic
        val instance: App
            get() = BaseApp.getInstance() as App
    }

    /**
     * deepLink is an empty string when not set.
     */
    @JsonClass(generateAdapter = true)
    data class GoogleDDL(
        @Json(name = "deepLink")
        val deepLink: String = ""
    ) : APIModel()
}
