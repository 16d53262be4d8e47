/*
 * Holds the process-wide logging state and its entry points. init() must run first: it fills
 * eventConfig, which every other entry point checks before doing work, and enqueues the periodic
 * SideWalkLogWorker. logEvent() hands events to LogEventCoroutine on a background dispatcher.
 * writeEventLogToDisk() drains EventConsumer's queue and writes the batch as JSON through
 * LogFileUtil, or only prints it to logcat in debug builds. All background work goes through
 * launch(), which swallows failures so the shared coroutine scope keeps working.
 */
package com.beldelio.eventlog

import android.app.Application
import android.app.LocaleManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.Log
import android.util.SparseArray
import androidx.annotation.IntDef
import androidx.collection.ArrayMap
import androidx.startup.AppInitializer
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SideWalkLog {

    const val TAG = "SideWalkLog"

    internal const val BUILD_DEBUG = 0

    internal const val BUILD_PRODUCE = 1

    internal const val BUILD_RELEASE = 2

    internal var lastSyncTime = 0

    /**
     * Holds the application context, so the fileDir and detectSystemLanguage lookups fall back to
     * other sources when it is gone.
     */
    internal var appContext = WeakReference<Context?>(null)

    /**
     * Source-retention IntDef, so only lint checks that buildConfig takes one of the three BUILD_
     * constants; at runtime any Int is accepted.
     */
    @IntDef(BUILD_DEBUG, BUILD_PRODUCE, BUILD_RELEASE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class BuildConfig

    /**
     * CoroutineScope() adds a plain Job, not a supervisor, so one uncaught failure would cancel
     * the scope and every later launch; launch() catches failures to prevent this.
     */
    private val coroutineScope = CoroutineScope(CoroutineName(TAG) + Dispatchers.Main)

    /**
     * Computed once on first access and never refreshed, so later system locale changes are not
     * seen.
     */
    internal val systemLanguage: Int by lazy { detectSystemLanguage() }

    /**
     * Null until init() succeeds; logEvent, writeEventLogToDisk and init all use null as "not
     * initialized".
     */
    internal var eventConfig: DeviceInfoBuilder? = null

    /**
     * Re-evaluated on every read: external files dir, then cache dir, then a fixed path when the
     * context is gone or both dirs are null.
     */
    internal val fileDir: String
        get() = appContext.get()?.getExternalFilesDir(null)?.path
            ?: appContext.get()?.cacheDir?.path
            ?: "/storage/emulated/0/Android/data/com.beldelio.eventlog/cache"

    fun updateServerDiffTime(diffTime: Long) {
        // Has no effect before init(), because eventConfig is still null.
        eventConfig?.timestamp = diffTime
    }

    fun init(context: Context, builder: Builder, initEventLog: EventLog? = null) {
        // Later calls are ignored, including their builder and initEventLog.
        if (eventConfig != null) {
            return
        }
        appContext = WeakReference(context.applicationContext)

        eventConfig = DeviceInfoBuilder(context.applicationContext).apply {
            udid = builder.deviceId
            level = builder.buildConfig
            timestamp = builder.diffTime
            sequence = builder.userType
            appType = builder.appType
            httpHeader = builder.infoSource
            baseUrl = builder.baseUrl
            eventLog = initEventLog
        }

        NetworkMonitor.registerNetworkListener(context.applicationContext)

        launch(Dispatchers.IO) {
            appContext.get()?.let { ctx ->
                DeviceSecurity.verify(ctx)
            }
        }

        // Lifecycle callbacks are registered only when the application context really is an
        // Application.
        val application = context.applicationContext.applicationContext as? Application
        application?.registerActivityLifecycleCallbacks(LifecycleTracker())

        val app = context.applicationContext

        // Content trigger delays are only applied from API 24
        val triggersSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
        // Positional arguments are network type, charging, device idle, battery-not-low,
        // storage-not-low, then the two content-trigger delays and the trigger URI set.
        val constraints = Constraints(
            NetworkType.CONNECTED,
            false,
            false,
            true,
            true,
            if (triggersSupported) 60000L else -1L,
            if (triggersSupported) 120000L else -1L,
            emptySet()
        )

        // Repeats every 30 minutes, flex interval kept between 5 and 30 minutes
        val requestBuilder = PeriodicWorkRequest.Builder(
            SideWalkLogWorker::class.java,
            1800000L, TimeUnit.MILLISECONDS,
            1800000L.coerceIn(300000L, 1800000L), TimeUnit.MILLISECONDS
        )
        requestBuilder.setConstraints(constraints)
        val logWorker = requestBuilder.setInitialDelay(1L, TimeUnit.MINUTES).build()

        // UPDATE keeps an already enqueued unique work item and updates its spec, so repeated
        // process starts do not stack workers.
        runCatchingCancellable(
            block = {
                WorkManager.getInstance(app)
                    .enqueueUniquePeriodicWork(SideWalkLogWorker.WORK_NAME, ExistingPeriodicWorkPolicy.UPDATE, logWorker)
            },
            onError = {
                // WorkManager may not be initialized yet; initialize it explicitly and retry
                runCatchingCancellable {
                    // If this retry also throws, the failure is only printed and init() still
                    // returns normally.
                    AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer::class.java)
                        .enqueueUniquePeriodicWork(SideWalkLogWorker.WORK_NAME, ExistingPeriodicWorkPolicy.UPDATE, logWorker)
                }
            }
        )
    }

    fun logEvent(event: EventLog) {
        // Events logged before init() are dropped, not queued.
        launch(Dispatchers.Default) {
            if (eventConfig == null) {
                return@launch
            }
            LogEventCoroutine(event).invokeSuspend()
        }
    }

    /**
     * Drains at most the number of events pendingCount held on entry, so events added during the
     * drain wait for the next call; language is only used to tag the output.
     */
    internal suspend fun writeEventLogToDisk(language: Int) {
        val devLogger = EventConsumer
        if (eventConfig == null) return

        val requestCount = devLogger.pendingCount.get()
        val batch = mutableListOf<EventLog>()

        while (!devLogger.eventQueue.isEmpty() && batch.size < requestCount) {
            // A null poll skips the item, and the loop condition re-checks emptiness, so a
            // concurrent drain cannot make this loop add nulls.
            val item = devLogger.eventQueue.poll() ?: continue
            batch.add(item)
            devLogger.pendingCount.decrementAndGet()
        }

        // In debug builds the drained events are only printed and never written to disk, and
        // backoffLevel is left unchanged.
        if (eventConfig?.level == BUILD_DEBUG) {
            devLogger.lastUploadTime = System.currentTimeMillis()

            withContext(Dispatchers.IO) {
                batch.forEach { Log.d(TAG, "language=$language $it") }
            }
            return
        }

        devLogger.lastUploadTime = System.currentTimeMillis()
        devLogger.backoffLevel = 1

        // An empty batch writes nothing, but the timestamps and backoff above are still updated.
        if (batch.isNotEmpty()) {
            val json = LogSerializer.toJson(batch)
            LogFileUtil.writeLogToDisk(json, language)
        }
    }

    fun addPageUniversalParams(pageId: Int, vararg params: Pair<String, String>) {
        // Replaces any earlier map for the same pageId; with duplicate keys in params, the last
        // pair wins.
        universalParams.put(
            pageId,
            params.boxAsParamsMap(params.size)
        )
    }

    /**
     * Switches first and then flushes, so events queued before the switch are written under the
     * previous language; before init(), previousLang is 0 and the flush returns at once.
     */
    suspend fun switchLanguage(language: Int) {
        val previousLang = eventConfig?.appType ?: 0
        eventConfig?.appType = language
        writeEventLogToDisk(previousLang)
    }

    private val universalParams = SparseArray<ArrayMap<String, String>>()

    internal fun detectSystemLanguage(): Int {
        val systemLocale = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                appContext.get()?.getSystemService(LocaleManager::class.java)
                    ?.systemLocales?.get(0) ?: Resources.getSystem().configuration.locales[0]
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                Resources.getSystem().configuration.locales[0]
            }

            else -> {
                @Suppress("DEPRECATION")
                Resources.getSystem().configuration.locale
            }
        }

        // Only the language part is compared, except that Chinese also checks the country and
        // script. A null locale or an unlisted language gives 0.
        return when (systemLocale?.language) {
            Locale("in", "ID").language -> 1

            // Both Chinese locale constants share the language "zh", so zh-TW gives 2 while zh-CN
            // or zh-Hans-HK gives 4.
            Locale.TRADITIONAL_CHINESE.language ->
                if (systemLocale.country == Locale.SIMPLIFIED_CHINESE.country || systemLocale.script == "Hans") 4 else 2

            Locale("th", "").language -> 3

            Locale.SIMPLIFIED_CHINESE.language -> 4

            Locale.FRENCH.language -> 5

            Locale("pt", "").language -> 6

            Locale("es", "").language -> 7

            else -> 0
        }
    }

    /**
     * The given context replaces the Main dispatcher, e.g. Dispatchers.IO; the coroutine's
     * failures are printed and dropped.
     */
    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope.launch(context) {
            runCatchingCancellable { block() }
        }
    }

    /**
     * Rethrows cancellation so that cancelled coroutines still stop; any other failure returns
     * null, which callers cannot tell apart from a block that returns null.
     */
    inline fun <T> runCatchingCancellable(block: () -> T): T? {
        return try {
            block()
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
            null
        }
    }

    /**
     * onError runs only for failures other than cancellation, while onRelease runs in every case,
     * including when cancellation is rethrown.
     */
    inline fun <T> runCatchingCancellable(
        block: () -> T,
        onError: (Throwable) -> Unit = {},
        onRelease: () -> Unit = {}
    ): T? {
        return try {
            block()
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
            onError(e)
            null
        } finally {
            onRelease()
        }
    }

    interface HttpBuilderHeader {

        fun userProperties(): String

        fun userInfo(): UserInfo
    }

    /**
     * Defaults apply to setters that are never called: release build, language 0, no time offset,
     * no header and no base URL.
     */
    class Builder(
        val deviceId: String
    ) {
        internal var appType: Int = 0

        @SideWalkLog.BuildConfig
        internal var buildConfig: Int = BUILD_RELEASE

        internal var diffTime: Long = 0L

        internal var userType = 0

        internal var infoSource: HttpBuilderHeader? = null

        internal var baseUrl: String? = null

        fun setLanguage(language: Int): Builder {
            appType = language
            return this
        }

        fun setBuildConfig(@SideWalkLog.BuildConfig buildConfig: Int): Builder {
            this.buildConfig = buildConfig
            return this
        }

        fun setServerDiffTime(time: Long): Builder {
            this.diffTime = time
            return this
        }

        fun setUserPayType(type: Int): Builder {
            userType = type
            return this
        }

        fun setHttpHeader(header: HttpBuilderHeader): Builder {
            this.infoSource = header
            return this
        }

        /**
         * Root of the log endpoints, ending in "/" (e.g. a stand-in server's address). While it is
         * unset, the host follows setBuildConfig.
         */
        fun setBaseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }
    }

    /**
     * Pre-sizes the map to the pair count, so inserting all pairs does not grow it.
     */
    private inline fun Array<out Pair<String, String>>.boxAsParamsMap(size: Int): ArrayMap<String, String> {
        val map = ArrayMap<String, String>(size)
        map.putAll(this)
        return map
    }

}
