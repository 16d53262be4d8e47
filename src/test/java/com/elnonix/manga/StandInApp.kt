package com.elnonix.manga

import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.startup.AppInitializer
import androidx.work.WorkManager
import com.elnonix.manga.initializer.FacebookInitializer
import com.elnonix.manga.initializer.WorkManagerInitializer
import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.http.HttpRequest
import com.facebook.FacebookSdk
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.ApiServer
import unnamed.AppContext
import unnamed.AppRuntime
import unnamed.ServerPrefs
import unnamed.UiUtils

/**
 * The app as the tests and the start run start it (robolectric.properties names it): a debug
 * build whose own base-URL setting (AppRuntime.isDebug with ServerPrefs.serverIp) points at the
 * stand-in API server on loopback before App.onCreate does its start work, so no address that the
 * code names is called. The device is online (Wi-Fi with internet), as the app's requests check
 * before they are sent. Everything else is App's own start.
 */
open class StandInApp : App() {
    override fun onCreate() {
        // ServerPrefs reads its preferences through AppContext, which App registers only later.
        AppContext.init(this)
        AppRuntime.isDebug = true
        ServerPrefs.serverIp = StandInServer.server.baseUrl
        // The app database asks Room's invalidation service of other processes to bind; Robolectric
        // has no such service to bind and would answer with a null name and binder, which Room
        // refuses. Declared unbindable, the bind fails and Room works within this one process.
        shadowOf(this).declareComponentUnbindable(ComponentName(this, "androidx.room.MultiInstanceInvalidationService"))
        // The databases are made once a process and ask to bind only when first opened: opened here,
        // under the declaration, and not by a thread of an earlier test between two tests' set-ups.
        BaseDatabase.instance.openHelper.writableDatabase
        AppDatabase.INSTANCE.openHelper.writableDatabase
        goOnline()
        // The system creates the manifest's startup provider before onCreate, Robolectric doesn't: run
        // the app's initializer (WorkManager's one set-up) as it would, unless an earlier test did.
        try {
            WorkManager.getInstance(this)
        } catch (e: IllegalStateException) {
            AppInitializer.getInstance(this).initializeComponent(WorkManagerInitializer::class.java)
        }
        // The one-launch-per-500-ms rules keep their last time in statics that outlive a test,
        // while each test's clock starts again: each test starts as a process that never launched.
        UiUtils.lastClickTime = 0
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
            .setLong(null, Long.MIN_VALUE)
        // So does what the request layer learnt of the server (the info it holds).
        HttpRequest.instance.lastInfo = ""
        HttpRequest.instance.tokenDisabled = false
        // And each test starts with no requests received: one that an earlier test's work sent late
        // would otherwise stand for this test's own.
        StandInServer.server.received.clear()
        // So does the event bus: its main-thread poster keeps a "message sent" flag, and when a test
        // ends before that message runs, the looper's reset drops the message and the flag stays set,
        // so no later event from another thread would reach a screen. Each test gets a new bus.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // The app-wide view models too: a LiveData whose posted value was dropped the same way
        // never posts again.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        // So does the Facebook SDK's started flag: a process starts without it, and the startup
        // provider's Facebook initializer starts it, as the system runs it before onCreate.
        FacebookSdk::class.java.getDeclaredField("sdkInitialized").apply { isAccessible = true }
            .let { (it.get(null) as java.util.concurrent.atomic.AtomicBoolean).set(false) }
        FacebookInitializer().create(this)
        super.onCreate()
    }

    private fun goOnline() {
        val manager = getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, caps)
    }
}

/**
 * The one stand-in server of the test process, answering the start's endpoints with a little
 * sample data: the base config and one short link. Tests add answers for what else they need.
 */
object StandInServer {
    /** A comic id as the website links carry it: 24 hex characters. */
    const val SAMPLE_COMIC_ID = "5f1a2b3c4d5e6f7a8b9c0d1e"

    /** The code of the sample short link, https://link.example/<code>. */
    const val SAMPLE_LINK_CODE = "spring7"

    /** The comic the sample short link leads to. */
    const val SAMPLE_LINK_COMIC_ID = "64b0c1d2e3f4a5b6c7d8e9f0"

    const val BASE_CONFIG = """{"code":1000,"msg":"ok","data":{"adPayCount":3,"isSEA":true,"isPay":true,""" +
        """"isLCC":false,"isFirstSubscription":true,"isNewDevice":true,"isChannelUser":false,""" +
        """"country":"ID","hasUnlockRecord":true,"resetTime":1734220800000}}"""

    val LINK_INFO = """{"code":1000,"msg":"ok","data":{"deep_link_val":""" +
        """"{\"type\":3,\"val\":\"$SAMPLE_LINK_COMIC_ID\",\"appType\":0,\"sourceType\":8}",""" +
        """"media_source":"spring_sale","campaign_id":7}}"""

    val server: ApiServer by lazy {
        ApiServer()
            .answer("api/new/base/config", BASE_CONFIG)
            .answer("api/code/link_info", LINK_INFO)
    }
}
