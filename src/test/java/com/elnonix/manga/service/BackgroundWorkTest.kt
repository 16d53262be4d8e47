package com.elnonix.manga.service

import android.content.Intent
import android.net.Uri
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.elnonix.manga.StandInServer
import com.elnonix.manga.main.SplashActivity
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.DownloadPaths
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CompletableFuture

@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {

    /** An hourly log file as the app's log writer leaves it: an 8-byte offset, then records. */
    private fun logFile(dir: String, vararg records: String): File {
        val file = File(dir, SimpleDateFormat("yyyy-MM-dd_HH", Locale.getDefault()).format(Date()))
        file.parentFile!!.mkdirs()
        RandomAccessFile(file, "rw").use { raf ->
            raf.channel.write(ByteBuffer.wrap(ByteBuffer.allocate(8).putLong(8L).array()), 0L)
            records.forEach { raf.channel.write(ByteBuffer.wrap("$it@headTag@".toByteArray()), raf.channel.size()) }
        }
        return file
    }

    /**
     * The system creates the manifest's content providers as the process starts; Robolectric only
     * when first asked. The startup provider runs the app's initializers (WorkManager's one set-up).
     */
    @Before
    fun startProviders() {
        // WorkManager's instance outlives a test in this process: it is set up once.
        try {
            WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
        } catch (e: IllegalStateException) {
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.elnonix.manga.androidx-startup")
        }
    }

    /** The parameters WorkManager, as the app's start set it up, gives a worker. */
    private fun params(input: Data = Data.EMPTY): WorkerParameters {
        val workManager = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
        val config = workManager.configuration
        return WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            config.executor, config.workerCoroutineContext, workManager.workTaskExecutor, config.workerFactory,
            WorkProgressUpdater(workManager.workDatabase, workManager.workTaskExecutor),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor, workManager.workTaskExecutor)
        )
    }

    /** Both log workers upload their files and delete what was sent. */
    @Test
    fun logWorkersUploadErrorAndNetworkLogs() {
        val server = StandInServer.server
        server.forget("api/log/errContent").answer("api/log/errContent", """{"code":1000,"msg":"ok"}""")
        server.answer("api/log/errNetwork", """{"code":1005,"msg":"ok"}""")
        val errors = logFile(DownloadPaths.errorLogPath, """[{"err":"page 3 missing"}]""")
        val network = logFile(DownloadPaths.networkLogPath, """[{"ping":"timeout"}]""", """[{"ping":"ok"}]""")
        val app = RuntimeEnvironment.getApplication()

        assertEquals(ListenableWorker.Result.success(), runBlocking { ErrorLogWorker(app, params()).doWork() })
        assertEquals(ListenableWorker.Result.success(), runBlocking { NetworkCheckWorker(app, params()).doWork() })

        assertFalse(errors.exists())
        assertFalse(network.exists())
        // Read by content: error reports of other tests' requests go to the same paths.
        val sentErrors = JSONObject(server.receivedAt("api/log/errContent").last { it.body.contains("page 3 missing") }.body).getJSONArray("contents")
        assertEquals("page 3 missing", sentErrors.getJSONObject(0).getString("err"))
        val sentNetwork = JSONObject(server.receivedAt("api/log/errNetwork").last { it.body.contains("timeout") }.body).getJSONArray("actions")
        assertEquals(listOf("timeout", "ok"), (0 until sentNetwork.length()).map { sentNetwork.getJSONObject(it).getString("ping") })
    }

    /**
     * InviteInfoWorker (built, not reached: nothing queues it) sends each kept invite record and
     * drops empty files; a refused record is kept again and goes out on the next run.
     */
    @Test
    fun inviteRecordsAreSentAndARefusedOneIsKeptForTheNextRun() {
        val share = "api/excitation/share/set"
        val server = StandInServer.server.forget(share)
        server.answer(share, """{"code":1001,"msg":"busy"}""").answer(share, """{"code":1000,"msg":"ok"}""")
        val dir = File(app.lib.core.base.config.StoragePaths.pitInfo).apply { mkdirs() }
        File(dir, "invite_1").writeText("""{"shareUdid":"s-1","userId":"7","udid":"d-1"}""")
        val empty = File(dir, "invite_2").apply { writeText("") }
        val app = RuntimeEnvironment.getApplication()

        assertEquals(ListenableWorker.Result.success(), InviteInfoWorker(app, params()).doWork())
        assertFalse(empty.exists())
        assertEquals("s-1", JSONObject(server.receivedAt(share).last().body).getString("shareUdid"))
        assertEquals(1, dir.listFiles()!!.size)

        InviteInfoWorker(app, params()).doWork()
        assertEquals(2, server.receivedAt(share).size)
        assertEquals(0, dir.listFiles()!!.size)
    }

    /** A refused upload keeps the file and its records for the next run. */
    @Test
    fun refusedUploadKeepsTheErrorLog() {
        val server = StandInServer.server
        server.forget("api/log/errContent").answer("api/log/errContent", """{"code":1001,"msg":"busy"}""")
        val errors = logFile(DownloadPaths.errorLogPath, """[{"err":"kept"}]""")

        runBlocking { ErrorLogWorker(RuntimeEnvironment.getApplication(), params()).doWork() }

        assertTrue(server.receivedAt("api/log/errContent").any { it.body.contains("kept") })
        assertTrue(errors.exists())
    }

    /** A refused upload of text beyond ASCII resumes at the record's first byte: it is sent whole again. */
    @Test
    fun refusedErrorLogIsSentWholeOnTheNextRun() {
        val server = StandInServer.server
        server.forget("api/log/errContent").answer("api/log/errContent", """{"code":1001,"msg":"busy"}""")
            .answer("api/log/errContent", """{"code":1000,"msg":"ok"}""")
        val errors = logFile(DownloadPaths.errorLogPath, """[{"err":"página não encontrada"}]""")

        repeat(2) { runBlocking { ErrorLogWorker(RuntimeEnvironment.getApplication(), params()).doWork() } }

        assertEquals(2, server.receivedAt("api/log/errContent").count { it.body.contains("página não encontrada") })
        assertFalse(errors.exists())
    }

    /** The screens' start (App.startUiTasks) queues the "userProperties" work; run as WorkManager runs it, it succeeds. */
    @Test
    fun startQueuesTheUserPropertiesWork() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val workManager = WorkManagerImpl.getInstance(app)
        assertTrue("no userProperties work queued", waitUntil {
            workManager.getWorkInfosForUniqueWork("userProperties").get().isNotEmpty()
        })
        assertEquals(ListenableWorker.Result.success(), runBlocking { UserPropertiesWorker(app, params()).doWork() })
    }

    /**
     * A visit from the website (SplashActivity) queues ChannelReferredWorker; run as
     * WorkManager runs it, it reports the channel, and asks to be retried while the server refuses.
     */
    @Test
    fun websiteVisitQueuesTheChannelReferralWhichRetriesUntilTaken() {
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.site.example/comic/${StandInServer.SAMPLE_COMIC_ID}"))
            .setClassName(app, SplashActivity::class.java.name)
        Robolectric.buildActivity(SplashActivity::class.java, link).setup()
        val workManager = WorkManagerImpl.getInstance(app)
        // Its input as WorkManager keeps it (Room refuses the main thread); read from the latest queued
        // work, since a later start may replace the unique work between two reads.
        var input: Data? = null
        assertTrue("no referral queued", waitUntil {
            input = CompletableFuture.supplyAsync {
                workManager.getWorkInfosForUniqueWork("channelReferred2").get().lastOrNull()
                    ?.let { workManager.workDatabase.workSpecDao().getWorkSpec(it.id.toString())?.input }
            }.get()
            input != null
        })
        val server = StandInServer.server.forget("api/new/channelrefer/send")

        server.answer("api/new/channelrefer/send", """{"code":1005,"msg":"busy"}""")
            .answer("api/new/channelrefer/send", """{"code":1000,"msg":"ok"}""")
        assertEquals(ListenableWorker.Result.retry(), runBlocking { ChannelReferredWorker(app, params(input!!)).doWork() })
        assertEquals(ListenableWorker.Result.success(), runBlocking { ChannelReferredWorker(app, params(input!!)).doWork() })

        val sent = JSONObject(server.receivedAt("api/new/channelrefer/send").last().body)
        assertEquals(2, sent.getInt("retargetingType"))
        assertEquals("brand_website", sent.getString("retargetingChannel"))
    }
}
