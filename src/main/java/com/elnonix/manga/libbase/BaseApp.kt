package com.elnonix.manga.libbase

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.graphics.Bitmap

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.coroutineScope

import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import com.facebook.imagepipeline.cache.DefaultBitmapMemoryCacheParamsSupplier
import com.facebook.imagepipeline.cache.DefaultEncodedMemoryCacheParamsSupplier
import com.facebook.imagepipeline.core.DownsampleMode
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.nativecode.ImagePipelineNativeLoader
import com.facebook.imagepipeline.nativecode.NativeFiltersLoader
import com.facebook.imagepipeline.nativecode.StaticWebpNativeLoader
import com.beldelio.eventlog.SideWalkLog
import com.beldelio.libra.Libra
import com.jalralin.libstyle.ComicsRefreshHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.ApiClient
import com.elnonix.manga.libbase.util.DeviceInfoUtils

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient

import unnamed.AppContext
import unnamed.AppPrefs
import unnamed.AppRuntime
import unnamed.AppSettings
import unnamed.CacheManager
import unnamed.LocaleUtils

/**
 * Shared application base. onCreate publishes the instance, applies the language and night-mode
 * settings, then builds the image pipeline, rebuilding it without native code if the native
 * libraries fail to load.
 *
 * This file's own members (the variations, exit and the four hooks App fills) stand beside what
 * the Java copy BaseApp.java adds: its start-up work, its experiments (getPrimaryVariation,
 * getExtraVariation) and the names callers use for the instance.
 */
abstract class BaseApp : Application() {

    companion object {
        /**
         * Set from the stored first-launch flag in onCreate; SplashActivity clears it on any later
         * launch.
         */
        @JvmStatic
        var isMainProcess: Boolean = false

        private var _instance: BaseApp? = null

        /**
         * Throws IllegalStateException until BaseApp.onCreate has run.
         */
        @JvmStatic
        fun getInstance(): BaseApp {
            return _instance ?: error("App Instance is null!")
        }

        // The same instance under the other names that callers use.
        @get:JvmName("instanceValue")
        val instance: BaseApp
            get() = getInstance()

        @JvmStatic
        fun inst(): BaseApp = getInstance()

        @JvmStatic
        fun instance(): BaseApp = getInstance()

        @JvmStatic
        fun getApp(): BaseApp = getInstance()

        @JvmStatic
        fun get(): BaseApp = getInstance()

        /**
         * Switches the app language (see the member [updateLanguage]); callable from any
         * dispatcher, it suspends until the switch on the main thread is done.
         */
        suspend fun updateLanguage(appType: Int) {
            withContext(Dispatchers.Main) {
                getInstance().updateLanguage(appType)
            }
        }
    }

    /**
     * The application context wrapped with the chosen app language.
     */
    lateinit var appContext: Context
    var isFirstLaunch: Boolean = false
    var isLanguageSwitched: Boolean = false

    var appType: Int = 0

    /** True while the download service runs (it sets this); a language switch then asks first. */
    var isStarted = false

    lateinit var imagePipelineConfig: ImagePipelineConfig
    var isNativeLoaded: Boolean = false

    val lifecycleOwner = LifecycleHolder()

    /**
     * Moved straight to RESUMED and never moved further, since the registry is private, so its
     * coroutineScope stays active for the whole process rather than any one screen.
     */
    class LifecycleHolder : LifecycleOwner {
        private val registry: LifecycleRegistry = LifecycleRegistry(this)

        init {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }

        override val lifecycle: Lifecycle
            get() = registry

        /** Moves the app-wide lifecycle, e.g. to ON_PAUSE when the app's last screen stops. */
        fun handleLifecycleEvent(event: Lifecycle.Event) {
            registry.handleLifecycleEvent(event)
        }
    }

    /**
     * Every coroutine started here is bound to lifecycleOwner's lifecycle, so it outlives the
     * calling activity. The passed context, e.g. Dispatchers.IO, overrides the scope's default
     * main dispatcher.
     */
    fun launch(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job {
        return lifecycleOwner.lifecycle.coroutineScope.launch(context) { block() }
    }

    fun launchInScope(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job {
        return launch(context, block)
    }

    /**
     * With exitApp, the subclass exitAction runs in the app scope; without it only this activity
     * finishes.
     */
    fun exit(activity: BaseActivity<*>, exitApp: Boolean) {
        if (exitApp) {
            launchInScope(EmptyCoroutineContext, exitAction())
        } else {
            activity.finish()
        }
    }

    private val variationKeyDefault = 100110
    private val variationKeyPrimary = 100111
    private val variationKeyMid     = 100112
    private val variationKeyHigh    = 100113
    private val variationKeyLow     = 100114

    val lowVariation: Int
        get() = Libra.getVariation(this, variationKeyLow)
    val midVariation: Int
        get() = Libra.getVariation(this, variationKeyMid)
    val defaultVariation: Int
        get() = if (Libra.getVariation(this, variationKeyPrimary) > 0) {
            Libra.getVariation(this, variationKeyPrimary)
        } else {
            Libra.getVariation(this, variationKeyDefault)
        }
    val highVariation: Int
        get() = Libra.getVariation(this, variationKeyHigh)
    // first positive variation wins: high, mid, low, then default
    val variation: Int
        get() = when {
            highVariation > 0 -> highVariation
            midVariation > 0 -> midVariation
            lowVariation > 0 -> lowVariation
            else -> { defaultVariation }
        }

    // The experiments of the Java copy (BaseApp.java) that callers read through
    // getPrimaryVariation/getExtraVariation: primary, fallback and extra.
    private val primaryExperimentKey = 100119
    private val fallbackExperimentKey = 100120
    private val extraExperimentKey = 100123

    val experimentIdsLibra = arrayListOf(
        variationKeyDefault, variationKeyPrimary, variationKeyMid, variationKeyHigh, variationKeyLow,
        primaryExperimentKey, fallbackExperimentKey, extraExperimentKey
    )

    val experimentIdsAdJust = ArrayList<Int>()

    val experimentIdsDeepLink = ArrayList<Int>()

    /** The primary experiment's variation if set (positive), otherwise the fallback's. */
    fun getPrimaryVariation(): Int {
        if (Libra.getVariation(this, primaryExperimentKey) > 0) {
            return Libra.getVariation(this, primaryExperimentKey)
        }
        return Libra.getVariation(this, fallbackExperimentKey)
    }

    /** The extra experiment's variation if set (positive), otherwise [getPrimaryVariation]. */
    fun getExtraVariation(): Int {
        if (Libra.getVariation(this, extraExperimentKey) > 0) {
            return Libra.getVariation(this, extraExperimentKey)
        }
        return getPrimaryVariation()
    }

    /**
     * Starts the experiments: Libra is initialised (its requests go to the app's debug server
     * when one is set), then the server gives the user tag of each experiment
     * (api/new/base/libra/usertag, with whether notifications are on) and Libra loads them sorted;
     * the variations are then observed on the main thread.
     */
    suspend fun initLibra() {
        withContext(Dispatchers.IO) {
            val builder = Libra.Builder(DeviceInfoUtils.udid)
                .setBuildConfig(0)
                .setHttpHeader(LibraHttpBuilderHeader())
            AppRuntime.debugServerUrl()?.let { builder.setBaseUrl(it) }

            Libra.init(this@BaseApp, ArrayList<Int>(), builder, false)

            if (experimentIdsLibra.isEmpty()) return@withContext

            with(APIBuilder("api/new/base/libra/usertag")) {
                params["experimentIds"] = experimentIdsLibra
                params["isSysPush"] = if (CacheManager.isNotificationEnabled()) 1 else 0
                callback = LibraSortExperimentCallback(this@BaseApp)
                post()
            }

            withContext(Dispatchers.Main) {
                libraBackgroundTask(this@BaseApp)
            }
        }
    }

    /** Whether WorkerService's background start (work type 257) ran in this process. */
    @Volatile
    private var initBg = false

    fun isInitBg(): Boolean = initBg

    /** When the app's data was started afresh: its install time (the discount Premium page buckets users by it). */
    fun resetDbTime(): Long = packageManager.getPackageInfo(packageName, 0).firstInstallTime

    fun setInitBg(value: Boolean) {
        initBg = value
    }

    private val backgroundInitStarted = java.util.concurrent.atomic.AtomicBoolean(false)

    /**
     * The start work off the main thread (the A/B experiments), once a process: the first screen's
     * start and WorkerService's background start both ask for it.
     */
    fun initInBackGround() {
        if (backgroundInitStarted.compareAndSet(false, true)) {
            launch(Dispatchers.IO) {
                initLibra()
            }
        }
    }

    /** The user tags of the Adjust experiments; returns at once when there are none. */
    suspend fun initAfterAdJustLibra() {
        if (experimentIdsAdJust.isEmpty()) return

        withContext(Dispatchers.IO) {
            with(APIBuilder("api/new/base/libra/usertag")) {
                params["experimentIds"] = experimentIdsAdJust
                callback = AdJustExperimentCallback(this@BaseApp)
                post()
            }

            withContext(Dispatchers.Main) {
                adJustBackgroundTask(this@BaseApp)
            }
        }
    }

    /**
     * Not suspending: the user-tag request is started in the app scope on IO and this returns
     * immediately. With no deep-link experiments it returns at once.
     */
    fun initAfterDeepLinkLibra() {
        if (experimentIdsDeepLink.isEmpty()) return

        launchInScope(Dispatchers.IO) {
            with(APIBuilder("api/new/base/libra/usertag")) {
                params["experimentIds"] = experimentIdsDeepLink
                callback = DeepLinkExperimentCallback(this@BaseApp)
                post()
            }

            withContext(Dispatchers.Main) {
                deepLinkBackgroundTask(this@BaseApp)
            }
        }
    }

    /**
     * Stores the new language and switches the event log to it (both at once, on IO), then
     * rebuilds the locale context and applies the locale app-wide.
     */
    suspend fun updateLanguage(appType: Int) {
        coroutineScope {
            listOf(
                async(Dispatchers.IO) { SideWalkLog.switchLanguage(appType) },
                async(Dispatchers.IO) {
                    AppSettings.language = appType
                    AppSettings.commitAll()
                }
            ).awaitAll()
        }
        appContext = LocaleUtils.attachLocale(this)
        AppContext.init(this, appContext)
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(LocaleUtils.getLanguageTag()))
    }

    protected abstract fun exitAction(): suspend CoroutineScope.() -> Unit

    protected abstract fun libraBackgroundTask(app: BaseApp)

    protected abstract fun deepLinkBackgroundTask(app: BaseApp)

    protected abstract fun adJustBackgroundTask(app: BaseApp)

    override fun onCreate() {
        // Set before super.onCreate so the instance and the first-launch flag are available to
        // anything that reads them during the rest of startup; before this point getInstance()
        // throws.
        _instance = this
        AppContext.init(this)
        isMainProcess = AppPrefs.isFirst

        super.onCreate()

        // Stored language values 2, 3 and 4 are reset to index 0.
        if (AppPrefs.language == 2 || AppPrefs.language == 3 || AppPrefs.language == 4) {
            AppPrefs.language = 0
        }
        // -1 means no language was chosen yet: it takes the system language index and is committed
        // at once so later launches see a real value.
        if (AppPrefs.language == -1) {
            AppPrefs.language = LocaleUtils.getDefaultAppType()
            AppPrefs.applyChanges()
        }
        // Must run after the language value is final, because the locale context is built from it.
        appContext = LocaleUtils.attachLocale(this)
        AppContext.init(this, appContext)
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(LocaleUtils.getLanguageTag()))
        AppCompatDelegate.setDefaultNightMode(AppPrefs.nightMode)

        // Every pull-to-refresh list shows the app's comics loading header unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ComicsRefreshHeader(context) }

        // fresco
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val builder = ImagePipelineConfig.newBuilder(this)
            .setBitmapsConfig(Bitmap.Config.RGB_565)
            .setDownsampleMode(DownsampleMode.ALWAYS)
            .setSmallImageDiskCacheConfig(
                DiskCacheConfig.newBuilder(this)
                    .setBaseDirectoryName("reader")
                    // 5 MiB = 5,242,880 bytes when disk space is low, otherwise 30 MiB =
                    // 31,457,280 bytes.
                    .setMaxCacheSizeOnLowDiskSpace(5 * 1024 * 1024L)
                    .setMaxCacheSize(30 * 1024 * 1024L)
                    .build()
            )
            .setBitmapMemoryCacheParamsSupplier(DefaultBitmapMemoryCacheParamsSupplier(activityManager))
            .setEncodedMemoryCacheParamsSupplier(DefaultEncodedMemoryCacheParamsSupplier())
            .setDiskCacheEnabled(true)
        // Image downloads reuse the API client rather than a separate one.
        val okHttpClient: OkHttpClient = ApiClient.getInstance().getClient()
        // Kept in a field and built from a builder that stays in scope, so the fallback below can
        // rebuild with the same cache and network settings.
        builder.setNetworkFetcher(OkHttpNetworkFetcher(okHttpClient))
            .setResizeAndRotateEnabledForNetwork(true)
        imagePipelineConfig = builder.build()
        Fresco.initialize(this, imagePipelineConfig)

        // fresco, load native libraries; without them fall back to non-native implementations
        try {
            ImagePipelineNativeLoader.load()
            NativeFiltersLoader.load()
            StaticWebpNativeLoader.ensure()
        } catch (e: Throwable) {
            // Cancellation must propagate. Any other error is only printed, and only
            // UnsatisfiedLinkError switches the pipeline over.
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()

            if (e is UnsatisfiedLinkError) {
                // The drawee supplier and the factory are shut down before re-initializing so the
                // rebuilt, native-free config replaces the one that failed. The same builder is
                // reused, so RGB_565, downsampling, the caches and the network fetcher carry
                // over; only these settings change.
                Fresco.shutDown()
                builder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                    .experiment().setNativeCodeDisabled(true)
                imagePipelineConfig = builder.build()
                Fresco.initialize(this, imagePipelineConfig)
            }
        }
    }
}
