/*
 * Checks the services that the first screen starts. WorkerService runs one job per "work_type"
 * code, and LogService's handler hands waiting log files to WorkManager. Before each test,
 * WorkManager is set up once through the startup provider. Tests queue answers on the shared
 * StandInServer and compare request counts against a baseline read beforehand, because other tests
 * send requests to the same paths.
 */
package com.elnonix.manga.service

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.elnonix.manga.App
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.StandInServer
import com.elnonix.manga.main.SplashActivity
import com.elnonix.manga.waitUntil
import android.os.Handler
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferences
import unnamed.DownloadPaths
import java.io.File
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class StartupServicesTest {

    @Before
    fun startProviders() {
        // WorkManagerImpl.getInstance throws IllegalStateException until WorkManager is
        // initialised, and only that case runs the startup provider. A second set-up in the same
        // process is never attempted.
        try {
            WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
        } catch (e: IllegalStateException) {
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.elnonix.manga.androidx-startup")
        }
    }

    /** Runs one work type on a worker thread, as the IntentService does. */
    private fun work(type: Int, extras: Intent.() -> Unit = {}) {
        // The work code travels as the "work_type" int, and the extras lambda adds what a given
        // code reads, such as "checkClip" for 258.
        val intent = Intent(RuntimeEnvironment.getApplication(), WorkerService::class.java)
            .putExtra("work_type", type).apply(extras)
        val service = Robolectric.buildService(WorkerService::class.java, intent).create().get()
        // join blocks until onHandleIntent returns, so every request and write it makes is done
        // before the test asserts.
        thread { service.onHandleIntent(intent) }.join()
    }

    /** The first screen starts the worker service (257) and the log service; the gift-list pull. */
    @Test
    fun firstScreenStartsTheServicesAndGiftListPullUpdatesTheWallet() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // generateSequence stops at the first null, which drains every service start the shadow
        // recorded while the splash screen was set up.
        val started = generateSequence { shadowOf(app).nextStartedService }.toList()
        assertTrue(started.any { it.component?.className == WorkerService::class.java.name && it.getIntExtra("work_type", 0) == 257 })
        assertTrue(started.any { it.component?.className == LogService::class.java.name })

        val server = StandInServer.server.forget("api/excitationsys/task/list")
        server.answer("api/excitationsys/task/list", """{"code":1000,"msg":"ok","data":{"isAutoReceived":{"state":true},""" +
            """"account":{"goods":12.5,"giftGoods":3,"ticketGoods":1},"luckDraw":{"current":2,"target":5}}}""")
        // Code 261 is the gift-list pull; its request and the wallet values it stores are checked
        // below.
        work(261)

        // The request body must carry type 3.
        assertEquals(3, JSONObject(server.receivedAt("api/excitationsys/task/list").last().body).getInt("type"))
        // account.goods (12.5) and account.giftGoods (3) from the answer become the stored wallet
        // values.
        assertEquals(12.5f, AppPreferences.goods)
        assertEquals(3f, AppPreferences.giftGoods)
    }

    /** 258: the server config is fetched again only when its version changed; nameless hot words are dropped. */
    @Test
    fun initFetchesTheConfigOnlyForANewVersion() {
        val server = StandInServer.server.forget("api/new/base/init").forget("api/base/v2/init")
        server.answer("api/new/base/init", """{"code":1000,"msg":"ok","data":{"imgHost":{"cover":"https://img.example/"},"version":7}}""")
            .answer("api/base/v2/init", """{"code":1000,"msg":"ok","data":{"version":7,""" +
                """"allHotWord":[{"name":"hero","linkContent":"h","sex":1},{"linkContent":"nameless"}]}}""")
        // The baseline count lets the checks below measure only the requests this test causes.
        val asked = server.receivedAt("api/base/v2/init").size

        // checkClip false keeps the clipboard step out of this run.
        work(258) { putExtra("checkClip", false) }
        // With nothing cached, the first run asks the v2 init endpoint exactly once.
        assertEquals(asked + 1, server.receivedAt("api/base/v2/init").size)
        val words = runBlocking { AppDatabase.INSTANCE.cacheDao().getByKey("hot_words") }!!.data
        assertTrue(words.contains("hero"))
        // The hot-word entry with only a linkContent and no name is left out of the cached
        // "hot_words" data.
        assertFalse(words.contains("nameless"))
        assertTrue(runBlocking { AppDatabase.INSTANCE.cacheDao().getByKey("img_host") }!!.data.contains("img.example"))

        work(258) { putExtra("checkClip", false) }
        // Both answers report version 7, which is already cached, so the second run sends no v2
        // request and the count stays at asked + 1.
        assertEquals(asked + 1, server.receivedAt("api/base/v2/init").size)
    }

    /** 260: a six-character code between carets is verified and the clipboard emptied; other text is left. */
    @Test
    fun clipboardInviteCodeIsVerifiedOnce() {
        val app = RuntimeEnvironment.getApplication()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val server = StandInServer.server.forget("api/excitationsys/invitecode/verify")
        server.answer("api/excitationsys/invitecode/verify", """{"code":1000,"msg":"ok","data":{"inviteReceive":true}}""")
        val asked = server.receivedAt("api/excitationsys/invitecode/verify").size

        // "Ab12" between the carets is only four characters, so no verify request is made.
        clipboard.setPrimaryClip(ClipData.newPlainText("x", "no code ^Ab12^ here"))
        work(260)
        assertEquals(asked, server.receivedAt("api/excitationsys/invitecode/verify").size)

        clipboard.setPrimaryClip(ClipData.newPlainText("x", "join me ^Ab12Cd^ now"))
        work(260)
        // Runs anything the service posted to the main looper, such as emptying the clipboard,
        // before the clipboard is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Ab12Cd", JSONObject(server.receivedAt("api/excitationsys/invitecode/verify").last().body).getString("inviteCode"))
        // An empty clip and a missing clip both read as "".
        assertEquals("", clipboard.primaryClip?.getItemAt(0)?.text?.toString() ?: "")
    }

    /** A chain run in front hands waiting logs to their upload workers; in the background it does nothing. */
    @Test
    fun logChainQueuesWaitingLogsOnlyInFront() {
        val app = RuntimeEnvironment.getApplication() as App
        val workManager = WorkManagerImpl.getInstance(app)
        // Each log directory gets one file with an hourly name, which is what the chain looks for
        // to queue its upload work.
        File(DownloadPaths.errorLogPath).apply { mkdirs() }.resolve("2026-12-15_10").writeText("[{\"err\":1}]")
        File(DownloadPaths.networkLogPath).apply { mkdirs() }.resolve("2026-12-15_10").writeText("[{\"ping\":1}]")
        val service = Robolectric.buildService(LogService::class.java).create().get()
        // The handler is a private field, so it is read by reflection; message 1 starts the chain.
        val handler = LogService::class.java.getDeclaredField("handler").apply { isAccessible = true }.get(service) as Handler

        app.isInitialized = false
        handler.sendEmptyMessage(1)
        // The condition never holds, so this only waits out the 500 timeout. That gives a
        // background run time to queue work if it wrongly did.
        waitUntil(500) { false }
        // While isInitialized is false, no "errorLog" unique work is queued.
        assertTrue(workManager.getWorkInfosForUniqueWork("errorLog").get().isEmpty())

        // A screen other than the splash is started: the app is in front.
        app.isInitialized = true
        handler.sendEmptyMessage(1)
        // Once the app counts as in front, both "networkLog" and "errorLog" unique work appear.
        assertTrue(waitUntil { workManager.getWorkInfosForUniqueWork("networkLog").get().isNotEmpty() })
        assertTrue(workManager.getWorkInfosForUniqueWork("errorLog").get().isNotEmpty())
        // Stops the service so its handler does not run into later tests.
        service.onDestroy()
    }
}
