/*
 * Drives the event log end to end under Robolectric. Every test starts SideWalkLog against the
 * test's ApiServer, logs events, then checks what reached the server, what is kept on disk and
 * what the in-memory queue holds. setUp resets the library's singletons, so each test starts from
 * nothing. Uploads happen either when the queue fills a batch or when runScheduledWorker runs the
 * periodic WorkManager job by hand. The helpers poll for results because logging runs on
 * background coroutines.
 */
package com.beldelio.eventlog

import android.Manifest
import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import java.io.File
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.ApiServer

/**
 * The event log as the program starts it (App.initSidewalkLog: Builder, init with a start event,
 * logEvent) and as its uploads reach the log server: the stand-in server on loopback, set as the
 * base URL on the Builder.
 */
@RunWith(RobolectricTestRunner::class)
// A plain Application: App's own start initializes this log and logs its start events on a
// background coroutine, which would race the start that each test does itself.
@Config(application = Application::class)
class SideWalkLogTest {
    private lateinit var server: ApiServer
    private lateinit var app: Application

    /**
     * Built from UserInfo's defaults and shared by the Header of startLogging and of
     * startEventLogging.
     */
    private val guest = UserInfo()

    @Before
    fun setUp() {
        server = ApiServer()
        app = RuntimeEnvironment.getApplication()
        // A fresh program start: the library's singletons hold nothing from an earlier test.
        SideWalkLog.eventConfig = null
        SideWalkLog.lastSyncTime = 0
        EventConsumer.eventQueue.clear()
        EventConsumer.pendingCount.set(0)
        // Level 1 is the starting level: the tests show a batch of three at level 1 and six at
        // level 2. A level left over from an earlier test would change how many events a batch
        // needs.
        EventConsumer.backoffLevel = 1
        // Set to now, so the time since the last upload starts at zero instead of counting from an
        // earlier test.
        EventConsumer.lastUploadTime = System.currentTimeMillis()
        // 1 marks a network as present. The no-network test expects 0 after the network is lost,
        // and nothing is sent while it stays 0.
        NetworkMonitor.NetWorkType = 1
    }

    @After
    fun tearDown() {
        server.close()
    }

    @Test
    fun startEventLogging() {
        server.answer(EVENT_PATH, """{"code":1000}""")
        // setServerDiffTime(5000) makes the two clock headers below differ by 5000 ms, and
        // setUserPayType(1) comes back as memberType 1.
        SideWalkLog.init(
            app,
            SideWalkLog.Builder("udid-first").setBuildConfig(2).setServerDiffTime(5000L)
                .setUserPayType(1).setLanguage(3).setHttpHeader(Header(guest)).setBaseUrl(server.baseUrl),
            EventLog(2, "2.68.12", p = "p352=7")
        )
        // Only the first start counts: a second one with other settings is ignored.
        SideWalkLog.init(app, SideWalkLog.Builder("udid-second").setLanguage(5), EventLog(2, "9.9.9"))

        // The periodic upload work is handed to WorkManager.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(SideWalkLogWorker.WORK_NAME)
            .get(10, TimeUnit.SECONDS).single()
        // The periodic work repeats every 30 minutes and runs only on a connected network.
        assertEquals(TimeUnit.MINUTES.toMillis(30), work.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(NetworkType.CONNECTED, work.constraints.requiredNetworkType)

        // The first screen sends the start event at once.
        Robolectric.buildActivity(Activity::class.java).setup()
        // The start event is not sent at init, only once an activity has been set up; await polls
        // until the server has it.
        val sent = await("start event") { server.receivedAt(EVENT_PATH).firstOrNull() }
        assertEquals("udid-first", sent.headers["udid"])
        // setLanguage(3) shows up as app-type 3 in the header and as appType 3 in the body.
        assertEquals("3", sent.headers["app-type"])
        assertEquals("vip=1", sent.headers["userProperties"])
        // timestamp minus time equals the diff given to setServerDiffTime.
        assertEquals(5000L, sent.headers["timestamp"]!!.toLong() - sent.headers["time"]!!.toLong())
        val body = JSONObject(sent.body)
        assertEquals(1, body.getInt("memberType"))
        assertEquals(3, body.getInt("appType"))
        val event = body.getJSONArray("detail").getJSONObject(0)
        assertEquals("2.68.12", event.getString("mdl"))
        // The start event keeps its own p, and the library appends p821=0 after the ||| separator.
        assertEquals("p352=7|||p821=0", event.getString("p"))
    }

    @Test
    fun logAnEvent() {
        server.answer(EVENT_PATH, """{"code":1000}""")
        // Logged before logging starts: dropped.
        SideWalkLog.logEvent(EventLog(EventLogType.TYPE_CLICK, "0.0.1"))
        // The sleep gives the dropped event's coroutine time to run. Had the event been queued,
        // the two-event count below would not hold.
        Thread.sleep(300)
        startLogging()

        SideWalkLog.logEvent(EventLog(EventLogType.TYPE_CLICK, "1.2.3", p = "a=1"))
        SideWalkLog.logEvent(
            EventLog.Builder(EventLogType.TYPE_EXPOSURE, "1.2.4").addParam("p1", "x").addParam("p2", "y")
                .preMdl("1.2.3", "et-prev").build()
        )
        await("two queued events") { EventConsumer.pendingCount.get().takeIf { it == 2 } }
        // Two events are below the batch size of three, so nothing has been sent yet.
        assertTrue(server.receivedAt(EVENT_PATH).isEmpty())

        // The third event fills the batch, which goes to the server.
        SideWalkLog.logEvent(EventLog(EventLogType.TYPE_DIALOG_EXPOSURE, "1.2.5"))
        val events = events(await("event batch") { server.receivedAt(EVENT_PATH).firstOrNull() })
        // Each event is queued by its own coroutine, so the batch order is not fixed and the mdl
        // values are compared sorted.
        assertEquals(listOf("1.2.3", "1.2.4", "1.2.5"), events.map { it.getString("mdl") }.sorted())
        val built = events.single { it.getString("mdl") == "1.2.4" }
        // addParam pairs are written as key=value, joined by |||.
        assertEquals("p1=x|||p2=y", built.getString("p"))
        assertEquals("1.2.3", built.getString("mdl_pre"))
        assertEquals("et-prev", built.getString("et_pre"))
        assertEquals(0, EventConsumer.pendingCount.get())
    }

    @Test
    fun pageParamsLanguageAndServerClock() {
        server.answer(EVENT_PATH, """{"code":1000}""")
        startLogging(language = 1)
        SideWalkLog.addPageUniversalParams(5, "p352" to "7", "p650" to "shown")
        SideWalkLog.updateServerDiffTime(60000L)
        val event = EventLog(EventLogType.TYPE_CLICK, "3.1.1")
        // The event is made after the diff update, and its sT already carries the new 60000 ms
        // diff.
        assertEquals(event.tT + 60000L, event.sT)

        SideWalkLog.logEvent(event)
        SideWalkLog.logEvent(EventLog(EventLogType.TYPE_EXPOSURE, "3.1.2"))
        await("two queued events") { EventConsumer.pendingCount.get().takeIf { it == 2 } }

        // Switching the language writes the queued events to disk under the previous language.
        runBlocking { SideWalkLog.switchLanguage(3) }
        assertEquals(0, EventConsumer.eventQueue.size)
        assertEquals(1, logFiles(1).size)
        assertTrue(logFiles(3).isEmpty())

        // The next upload sends them as language 1, with the new language and clock in its headers.
        assertTrue(runScheduledWorker() is ListenableWorker.Result.Success)
        val sent = server.receivedAt(EVENT_PATH).single()
        assertEquals(1, JSONObject(sent.body).getInt("appType"))
        assertEquals(listOf("3.1.1", "3.1.2"), events(sent).map { it.getString("mdl") }.sorted())
        // The body's appType follows the language the file was stored under (1), while the
        // header's app-type follows the current language (3).
        assertEquals("3", sent.headers["app-type"])
        assertEquals(60000L, sent.headers["timestamp"]!!.toLong() - sent.headers["time"]!!.toLong())
    }

    @Test
    fun uploadLogsKeepsAFailedUploadForTheNextTry() {
        // The server refuses the first two requests and accepts the third.
        server.answer(EVENT_PATH, """{"code":500}""").answer(EVENT_PATH, """{"code":500}""")
            .answer(EVENT_PATH, """{"code":1000}""")
        // The refused batch is kept on disk.
        startLogging()
        logBatch((0..2).map { EventLog(EventLogType.TYPE_CLICK, "4.0.$it") })
        // A refused batch is written to disk rather than dropped.
        await("batch kept on disk") { logFiles(0).singleOrNull() }
        // One request so far: the refused batch is not retried at once.
        assertEquals(1, server.receivedAt(EVENT_PATH).size)

        // The scheduled upload fails too: the file stays.
        runScheduledWorker()
        assertEquals(2, server.receivedAt(EVENT_PATH).size)
        assertEquals(1, logFiles(0).size)

        // Accepted on the next run: the events arrive with the version they were kept under, and
        // the file is gone.
        val versionCode = logFiles(0).single().parentFile!!.name.toInt()
        runScheduledWorker()
        val sent = server.receivedAt(EVENT_PATH)[2]
        // The file's parent folder is named by the version code, and the worker sends that number
        // as appVersionCode.
        assertEquals(versionCode, JSONObject(sent.body).getInt("appVersionCode"))
        assertEquals(listOf("4.0.0", "4.0.1", "4.0.2"), events(sent).map { it.getString("mdl") }.sorted())
        assertTrue(logFiles(0).isEmpty())
    }

    @Test
    fun queuedEventsAreStoredWhenTheAppGoesToTheBackground() {
        startLogging(language = 2)
        // The set-up activity is the only screen, so stopping it below sends the app to the
        // background.
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        SideWalkLog.logEvent(EventLog(EventLogType.TYPE_CLICK, "9.0.0"))
        SideWalkLog.logEvent(EventLog(EventLogType.TYPE_CLICK, "9.0.1"))
        await("two queued events") { EventConsumer.pendingCount.get().takeIf { it == 2 } }

        screen.pause().stop()
        // The file is polled until it ends with the @headTag@ marker, so a half-written file is
        // never read.
        val file = await("events stored") { logFiles(2).singleOrNull()?.takeIf { it.readText().endsWith("@headTag@") } }
        // The first 8 bytes and the closing marker are cut off, leaving the JSON array of stored
        // events.
        val stored = String(file.readBytes(), 8, file.length().toInt() - 8).removeSuffix("@headTag@")
        assertEquals(listOf("9.0.0", "9.0.1"), JSONArray(stored).let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("mdl") } }.sorted())
        assertEquals(0, EventConsumer.pendingCount.get())
    }

    @Test
    fun keptFileWithNonLatinTextResumesAtTheRecordThatFailed() {
        server.answer(EVENT_PATH, """{"code":500}""").answer(EVENT_PATH, """{"code":500}""")
            .answer(EVENT_PATH, """{"code":1000}""")
        startLogging()
        // The p values hold multi-byte characters. After two failed sends, the accepted request
        // must still carry all three records with their text intact.
        logBatch((0..2).map { EventLog(EventLogType.TYPE_EXPOSURE, "2.68.32", p = "p581=已授权$it") })
        await("batch kept on disk") { logFiles(0).singleOrNull() }

        runScheduledWorker()
        runScheduledWorker()
        // Index 2 is the third request: the batch send followed by two worker runs.
        val sent = server.receivedAt(EVENT_PATH)[2]
        assertEquals(listOf("p581=已授权0", "p581=已授权1", "p581=已授权2"), events(sent).map { it.getString("p") }.sorted())
        assertTrue(logFiles(0).isEmpty())
    }

    @Test
    fun withoutNetworkNothingIsSentUntilTheNetworkReturns() {
        server.answer(EVENT_PATH, """{"code":1000}""")
        // Granted so the library's connectivity calls have the permission they need under
        // Robolectric.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        startLogging()
        val network = ShadowNetwork.newInstance(7)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Clearing the active network and telling every registered callback that it is lost is
        // what brings NetWorkType to 0.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        assertEquals(0, NetworkMonitor.NetWorkType)

        logBatch((0..2).map { EventLog(EventLogType.TYPE_CLICK, "5.0.$it") })
        await("batch kept on disk") { logFiles(0).singleOrNull() }
        runScheduledWorker()
        // server.received spans all paths, so nothing was sent anywhere, and the full batch stays
        // on disk.
        assertTrue(server.received.isEmpty())
        assertEquals(1, logFiles(0).size)

        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            )
        )
        // A connected Wi-Fi network is made active, then the same network is reported as available
        // to the callbacks.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        runScheduledWorker()
        assertEquals(listOf("5.0.0", "5.0.1", "5.0.2"), events(server.receivedAt(EVENT_PATH).single()).map { it.getString("mdl") }.sorted())
        assertTrue(logFiles(0).isEmpty())
    }

    @Test
    fun staleOrMisnamedLogFilesAreDroppedUnsent() {
        server.answer(EVENT_PATH, """{"code":1000}""")
        startLogging()
        val json = LogSerializer.toJson(listOf(EventLog(EventLogType.TYPE_CLICK, "6.0.0")))
        // The library's own writer is used, so the file's name and content format are what the
        // worker expects.
        runBlocking { LogFileUtil.writeLogToDisk(json, 0) }
        val fresh = logFiles(0).single()
        val hourFormat = SimpleDateFormat("yyyy-MM-dd_HH", Locale.ENGLISH)
        // Log files are named by the hour; a name from four days back counts as stale.
        val stale = File(fresh.parentFile, hourFormat.format(Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4))))
        val misnamed = File(fresh.parentFile, "notes")
        fresh.copyTo(stale)
        // The fresh file is copied to the stale name, then renamed to a name the hour format
        // cannot parse. This leaves no file with a valid, recent name.
        fresh.renameTo(misnamed)

        runScheduledWorker()
        assertTrue(server.received.isEmpty())
        // Neither file is sent, and both are deleted.
        assertTrue(logFiles(0).isEmpty())
    }

    @Test
    fun endpointAndHeadersFollowTheUsersIds() {
        // One answer per endpoint, since the two requests go to different paths.
        server.answer(EVENT_PATH, """{"code":1000}""").answer(V1_EVENT_PATH, """{"code":1000}""")
        val header = Header(UserInfo(isLogin = true, userId = "42", accountId = "7", token = "tok"))
        SideWalkLog.init(
            app, SideWalkLog.Builder("udid-test").setBuildConfig(2).setHttpHeader(header).setBaseUrl(server.baseUrl),
            EventLog(2, "2.68.12")
        )
        // A user with both ids: the v1 endpoint, the short device info and no token.
        Robolectric.buildActivity(Activity::class.java).setup()
        // A logged-in user with accountId 7 sends the start event to the v1 path.
        val withIds = await("start event") { server.receivedAt(V1_EVENT_PATH).firstOrNull() }
        assertEquals("42", withIds.headers["user-id"])
        assertFalse(withIds.headers.containsKey("token"))
        // The info header is URL-encoded JSON; decoded, it has no udid for this user.
        assertFalse(JSONObject(URLDecoder.decode(withIds.headers["info"], "utf-8")).has("udid"))

        // Logged in without an account id: the plain endpoint, the full device info and the token.
        header.user = UserInfo(isLogin = true, userId = "42", accountId = "0", token = "tok")
        // The user was swapped on the same Header, so later requests see it without restarting the
        // log.
        logBatch((0..2).map { EventLog(EventLogType.TYPE_CLICK, "7.0.$it") })
        val withoutAccount = await("event batch") { server.receivedAt(EVENT_PATH).firstOrNull() }
        assertEquals("tok", withoutAccount.headers["token"])
        assertEquals("udid-test", JSONObject(URLDecoder.decode(withoutAccount.headers["info"], "utf-8")).getString("udid"))
    }

    @Test
    fun eachBatchSentRaisesTheCountTheNextOneWaitsFor() {
        server.answer(EVENT_PATH, """{"code":1000}""")
        startLogging()
        logBatch((0..2).map { EventLog(EventLogType.TYPE_CLICK, "8.0.$it") })
        // The first batch of three is sent at level 1 and raises the level to 2.
        await("first batch") { server.receivedAt(EVENT_PATH).firstOrNull() }

        // Level 2 after one batch: six pending events, or 20 s, before the next one.
        repeat(5) { SideWalkLog.logEvent(EventLog(EventLogType.TYPE_CLICK, "8.1.$it")) }
        await("five queued events") { EventConsumer.pendingCount.get().takeIf { it == 5 } }
        // Five events are one short of the level-2 batch of six, so there is still only one
        // request.
        assertEquals(1, server.receivedAt(EVENT_PATH).size)
        SideWalkLog.logEvent(EventLog(EventLogType.TYPE_CLICK, "8.1.5"))
        await("second batch") { server.receivedAt(EVENT_PATH).getOrNull(1) }
        assertEquals(6, events(server.receivedAt(EVENT_PATH)[1]).size)
    }

    /**
     * Starts the log with no start event, a zero clock diff and pay type 0; only the language
     * varies between tests. A second init in the same test is ignored, as startEventLogging shows.
     */
    private fun startLogging(language: Int = 0) {
        SideWalkLog.init(
            app,
            SideWalkLog.Builder("udid-test").setBuildConfig(2).setServerDiffTime(0L).setUserPayType(0)
                .setLanguage(language).setHttpHeader(Header(guest)).setBaseUrl(server.baseUrl)
        )
    }

    /**
     * Logs [events]: all but the last first, then the last once the others are queued, so that only
     * the last one's check finds the batch full (logEvent runs each event in its own coroutine).
     */
    private fun logBatch(events: List<EventLog>) {
        // The target counts events already pending as well as the new ones.
        val queued = EventConsumer.pendingCount.get() + events.size - 1
        events.dropLast(1).forEach { SideWalkLog.logEvent(it) }
        await("${events.size - 1} queued events") { EventConsumer.pendingCount.get().takeIf { it == queued } }
        SideWalkLog.logEvent(events.last())
    }

    /** Log files kept for [language], oldest first. */
    private fun logFiles(language: Int): List<File> =
        File(LogFileUtil.getLogFilePath(language)).walkTopDown().filter { it.isFile }.sortedBy { it.name }.toList()

    /**
     * Returns the detail array of a sent body as objects, in the order the body lists them.
     */
    private fun events(sent: ApiServer.Received): List<JSONObject> {
        val detail: JSONArray = JSONObject(sent.body).getJSONArray("detail")
        return (0 until detail.length()).map { detail.getJSONObject(it) }
    }

    /** Runs the upload worker that SideWalkLog.init scheduled, as WorkManager creates and starts it. */
    private fun runScheduledWorker(): ListenableWorker.Result {
        val workManager = WorkManagerImpl.getInstance(app)
        val work = workManager.getWorkInfosForUniqueWork(SideWalkLogWorker.WORK_NAME).get(10, TimeUnit.SECONDS).single()
        val spec = CompletableFuture.supplyAsync {
            workManager.workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!
        }.get(10, TimeUnit.SECONDS)
        val config = workManager.configuration
        // Built as WorkManager would build them: the spec's input data, the work's tags, zeros for
        // the run attempt count and generation, and the configuration's executors and factory.
        val params = WorkerParameters(
            work.id, spec.input, work.tags, WorkerParameters.RuntimeExtras(), 0, 0,
            config.executor, config.workerCoroutineContext, workManager.workTaskExecutor, config.workerFactory,
            WorkProgressUpdater(workManager.workDatabase, workManager.workTaskExecutor),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor, workManager.workTaskExecutor)
        )
        // When the configured factory returns null, this falls back to creating the worker by
        // reflection from its class name.
        val worker = config.workerFactory.createWorkerWithDefaultFallback(app, spec.workerClassName, params)
        // startWork is called directly and awaited for up to 30 s, so constraints such as
        // CONNECTED are not enforced here. In the no-network test, the holding back comes from the
        // library itself.
        return worker.startWork().get(30, TimeUnit.SECONDS)
    }

    /**
     * Polls get every 20 ms until it returns non-null, and fails after timeoutMs (15 s by
     * default). Callers use takeIf to turn a count short of its target into null.
     */
    private fun <T> await(what: String, timeoutMs: Long = 15000, get: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            get()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /**
     * user is a var, so a test can change the logged-in user midway through.
     */
    private class Header(var user: UserInfo) : SideWalkLog.HttpBuilderHeader {
        override fun userProperties(): String = "vip=1"

        override fun userInfo(): UserInfo = user
    }

    private companion object {
        const val EVENT_PATH = "api/log/event/eventtrack"
        const val V1_EVENT_PATH = "api/log/v1/event/eventtrack"
    }
}
