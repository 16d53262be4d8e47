package com.elnonix.manga.libbase

import unnamed.AppContext
import android.app.ActivityManager
import android.app.Application
import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.coroutineScope

import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.nativecode.ImagePipelineNativeLoader
import com.facebook.imagepipeline.nativecode.NativeFiltersLoader
import com.facebook.imagepipeline.nativecode.StaticWebpNativeLoader
import com.facebook.imagepipeline.producers.NetworkFetcher
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.beldelio.eventlog.SideWalkLog
import com.beldelio.libra.Libra
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.ApiClient
import com.elnonix.manga.libbase.util.DeviceInfoUtils

import java.util.ArrayList
import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient

import unnamed.AppPrefs
import unnamed.BitmapCacheParamsSupplier
import unnamed.DiskCacheSettings
import unnamed.EncodedCacheParamsSupplier
import unnamed.HttpImageFetcher
import unnamed.ImageEngine
import unnamed.LocaleListFactory
import unnamed.LocaleUtils
import unnamed.NotificationSettings
import unnamed.ViewModelFactoryHelper

abstract class BaseApp : Application() {

    companion object {
        var isMainProcess: Boolean = false
        private var _instance: BaseApp? = null

        fun getInstance(): BaseApp {
            return _instance ?: error("App Instance is null!")
        }

        /**
         * Both steps run at once on the main thread. withContext returns only after the launched
         * child and both async blocks finish, so the caller resumes once prefs and the log
         * language are both switched; a failure in one cancels the other.
         */
        suspend fun updateLanguage(appType: Int) {
            withContext(Dispatchers.Main) {
                launch {
                    val prefsResult = async {
                        AppPrefs.appTypeDelegate.setValue(AppPrefs.delegatedProperties[52], appType)
                        AppPrefs.applyChanges()
                    }
                    val switchResult = async {
                        SideWalkLog.switchLanguage(appType)
                    }
                    prefsResult.await()
                    switchResult.await()
                }
            }
        }
    }

    lateinit var appContext: Context
    var isFirstLaunch: Boolean = false
    var isLanguageSwitched: Boolean = false

    var appType: Int = 0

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
    }

    /**
     * With exitApp, the listener (if set) is told first, then the subclass exitAction runs in the
     * app scope; without it only this activity finishes.
     */
    fun exit(activity: BaseActivity<*>, exitApp: Boolean) {
        if (exitApp) {
            val listener = AppHooks.listener
            if (listener != null) {
                ViewModelFactoryHelper.invokeWithDefaults(listener, activity, 5, null, null, null, 252)
            }
            launchInScope(EmptyCoroutineContext, exitAction())
        } else {
            activity.finish()
        }
    }

    /**
     * Jobs run in the process-wide scope and outlive the calling activity. The passed context,
     * e.g. Dispatchers.IO, overrides the scope's default main dispatcher.
     */
    fun launchInScope(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job {
        return lifecycleOwner.lifecycle.coroutineScope.launch(context) { block() }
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

    private val experimentIdsLibra = arrayListOf(
        variationKeyDefault, variationKeyPrimary, variationKeyMid, variationKeyHigh, variationKeyLow
    )

    private val experimentIdsAdJust = ArrayList<Int>()

    private val experimentIdsDeepLink = ArrayList<Int>()

    override fun onCreate() {
        // Set before super.onCreate() so getInstance() already works for anything that runs during
        // startup; before this point getInstance() throws.
        _instance = this

        isMainProcess = AppPrefs.isMainProcess()

        super.onCreate()

        // A stored app type of 2, 3 or 4 is reset to 0 on every launch.
        if (AppPrefs.getAppType() == 2
            || AppPrefs.getAppType() == 3
            || AppPrefs.getAppType() == 4) {
            AppPrefs.appTypeDelegate.setValue(AppPrefs.delegatedProperties[52], 0)
        }
        // no stored type yet: store the default one
        if (AppPrefs.getAppType() == -1) {
            val language = LocaleUtils.getDefaultAppType()
            AppPrefs.appTypeDelegate.setValue(AppPrefs.delegatedProperties[52], language)
            AppPrefs.applyChanges()
        }

        appContext = LocaleUtils.attachLocale(this)
        // apply the app language
        androidx.appcompat.app.b.z(LocaleListFactory.create(LocaleUtils.getLanguageTag()))
        androidx.appcompat.app.b.D(AppPrefs.nightModeDelegate.getValue(AppPrefs.delegatedProperties[53]))

        SmartRefreshLayout.setDefaultRefreshHeaderCreator(ViewModelFactoryHelper())

        // fresco
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val builder = ImagePipelineConfig.newBuilder(this)
            .setSmallImageDiskCacheConfig(
                DiskCacheSettings(DiskCacheSettings.Builder(this).apply {
                    this.directoryName = "reader"
                    // 5 MiB = 5,242,880 bytes when disk space is low, otherwise 30 MiB =
                    // 31,457,280 bytes.
                    this.lowDiskMaxSize = 5 * 1024 * 1024L
                    this.maxSize = 30 * 1024 * 1024L
                })
            )
            .setBitmapMemoryCacheParamsSupplier(
                BitmapCacheParamsSupplier(activityManager, 4)
            )
            .setEncodedMemoryCacheParamsSupplier(EncodedCacheParamsSupplier())
            .setDiskCacheEnabled(true)
        // Image downloads reuse the API client rather than a separate one.
        val okHttpClient: OkHttpClient = ApiClient.Holder.get().client()
        val networkFetcher: NetworkFetcher<*> =
            HttpImageFetcher(okHttpClient)
        // Kept in a field and built from a builder that stays in scope, so the fallback below can
        // rebuild with the same cache and network settings.
        imagePipelineConfig = builder.setNetworkFetcher(networkFetcher)
            .setResizeAndRotateEnabledForNetwork(true)
            .build()
        ImageEngine.initialize(this, imagePipelineConfig)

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
                ImageEngine.controllerSupplier = null
                SimpleDraweeView.i = null
                // The existing factory is shut down before re-initializing so the rebuilt,
                // native-free config replaces it instead of the one that failed.
                ImagePipelineFactory.shutDown()
                imagePipelineConfig = builder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(1)
                    .experiment().setNativeCodeDisabled(true).build()
                ImageEngine.initialize(this, imagePipelineConfig)
            }
        }
    }

    protected abstract fun exitAction(): suspend CoroutineScope.() -> Unit

    /**
     * Libra is initialised before the usertag request. isSysPush is 1 when notifications are
     * enabled, else 0. The subclass task runs on the main thread afterwards.
     */
    suspend fun initLibra() {
        withContext(Dispatchers.IO) {
            val builder = Libra.Builder(DeviceInfoUtils.UDID)
                .setBuildConfig(0)
                .setHttpHeader(LibraHttpHeader())

            Libra.init(this@BaseApp, ArrayList<Int>(), builder, false)

            if (experimentIdsLibra.isNullOrEmpty()) return@withContext

            with(APIBuilder("api/new/base/libra/usertag")) {
                params["experimentIds"] = experimentIdsLibra
                params["isSysPush"] = if (NotificationSettings(AppContext.getContext()).areNotificationsEnabled()) 1 else 0
                callback = LibraUsertagCallback(this@BaseApp)
                post()
            }

            withContext(Dispatchers.Main) {
                libraBackgroundTask(this@BaseApp)
            }
        }
    }

    suspend fun initAfterAdJustLibra() {
        // Returns before any thread switch when there are no ids.
        if (experimentIdsAdJust.isNullOrEmpty()) return

        withContext(Dispatchers.IO) {
            with(APIBuilder("api/new/base/libra/usertag")) {
                params["experimentIds"] = experimentIdsAdJust
                callback = AdJustUsertagCallback(this@BaseApp)
                post()
            }

            withContext(Dispatchers.Main) {
                adJustBackgroundTask(this@BaseApp)
            }
        }
    }

    /**
     * Not suspending: the request is started in the app scope on IO and this returns immediately.
     */
    fun initAfterDeepLinkLibra() {
        if (experimentIdsDeepLink.isNullOrEmpty()) return

        launchInScope(Dispatchers.IO) {
            with(APIBuilder("api/new/base/libra/usertag")) {
                params["experimentIds"] = experimentIdsDeepLink
                callback = DeepLinkUsertagCallback(this@BaseApp)
                post()
            }

            withContext(Dispatchers.Main) {
                deepLinkBackgroundTask(this@BaseApp)
            }
        }
    }

    protected abstract fun libraBackgroundTask(app: BaseApp)

    protected abstract fun deepLinkBackgroundTask(app: BaseApp)

    protected abstract fun adJustBackgroundTask(app: BaseApp)

    val isChannelEnabled: Boolean
        get() = lowVariation % 10 == 3 && LocaleUtils.isChannelAllowed()
}
