/*
 * Runs CommunityService's doWork directly, with WorkerParameters built from this process's
 * WorkManager, so each job finishes on the test thread instead of waiting for a scheduler. The
 * like test reads a queued job's input back from the work database and replays it, then runs a
 * hand-built input with a negative id. The init test runs the same INIT input three times against
 * answers the server hands out in the order they were set. Request counts on the server are
 * compared before and after a run, because received requests carry over between tests.
 */
package com.elnonix.manga.community

import androidx.startup.InitializationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.elnonix.manga.StandInServer
import com.elnonix.manga.community.model.ModelPraise
import com.elnonix.manga.community.service.CommunityService
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.waitUntil
import config.Config
import java.util.UUID
import java.util.concurrent.CompletableFuture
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

/** The community's background work, run the way WorkManager runs it. */
@RunWith(RobolectricTestRunner::class)
class CommunityServiceTest {

    @Before
    fun startProviders() {
        // WorkManager's instance outlives a test in this process: it is set up once.
        try {
            // getInstance throws IllegalStateException while WorkManager is not initialized. Only
            // in that case is the startup provider set up, and it initializes WorkManager.
            WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
        } catch (e: IllegalStateException) {
            // The authority matches the app's androidx-startup provider, so the initializers
            // declared for this package run.
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.elnonix.manga.androidx-startup")
        }
    }

    /**
     * Builds what WorkManager hands a worker: a random id, the given input, no tags, zero run
     * attempts and generation 0. The executors, coroutine context, worker factory and the progress
     * and foreground updaters all come from the live configuration and database.
     */
    private fun params(input: Data): WorkerParameters {
        val workManager = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
        val config = workManager.configuration
        return WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            config.executor, config.workerCoroutineContext, workManager.workTaskExecutor, config.workerFactory,
            WorkProgressUpdater(workManager.workDatabase, workManager.workTaskExecutor),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor, workManager.workTaskExecutor)
        )
    }

    /**
     * runBlocking waits for the suspending doWork, so each call returns the worker's Result
     * directly.
     */
    private fun run(input: Data) =
        runBlocking { CommunityService(RuntimeEnvironment.getApplication(), params(input)).doWork() }

    /** A like is queued as unique work and sent as {"list":[praise]}; a negative id sends nothing. */
    @Test
    fun queuedLikeIsSentAndABadOneIsDropped() {
        val app = RuntimeEnvironment.getApplication()
        // forget drops earlier answers for the like path before a single code 1000 answer is set,
        // so this run is not served an answer another test left behind.
        val server = StandInServer.server.forget("api/community/user/like")
            .answer("api/community/user/like", """{"code":1000,"msg":"ok","data":{}}""")
        // Queues the like through the service's own entry point; the test then reads back the
        // input the work was stored with.
        CommunityService.enqueuePraise(ModelPraise(1, 42L, true, "u7", 42L))
        val workManager = WorkManagerImpl.getInstance(app)
        var input: Data? = null
        // The queue may still hold a like that another test's screen queued: this test's like is
        // the one for post 42.
        assertTrue("no like queued", waitUntil {
            input = workManager.getWorkInfosForUniqueWork(CommunityService.TAG).get().map {
                // The work spec is read on another thread through supplyAsync, because Room by
                // default rejects queries on the main thread.
                CompletableFuture.supplyAsync { workManager.workDatabase.workSpecDao().getWorkSpec(it.id.toString())!!.input }.get()
            }.lastOrNull { JSONObject(it.getString("praise") ?: "{}").optLong("id") == 42L }
            input != null
        })
        // Counted before the run, so the last check shows that the bad job sent nothing.
        val sentBefore = server.receivedAt("api/community/user/like").size
        assertEquals(ListenableWorker.Result.success(), run(input!!))
        // The latest like request's body wraps the praise in a list array; its first entry has to
        // carry the queued like's id, flag and target user.
        val like = JSONObject(server.receivedAt("api/community/user/like").last().body)
            .getJSONArray("list").getJSONObject(0)
        assertEquals(42L, like.getLong("id"))
        assertTrue(like.getBoolean("isLike"))
        assertEquals("u7", like.getString("toUserId"))

        // A praise with id -1 and postId -1, which the worker is expected to turn into failure
        // without sending a request.
        val bad = Data.Builder().putInt(CommunityService.WORK_TYPE, CommunityService.PRAISE)
            .putString("praise", """{"type":1,"id":-1,"isLike":true,"toUserId":"u7","postId":-1}""").build()
        assertEquals(ListenableWorker.Result.failure(), run(bad))
        assertEquals(sentBefore + 1, server.receivedAt("api/community/user/like").size)
    }

    /** The one-time init: a refusal leaves it undone; code 1000 stores the hosts and hot topics once. */
    @Test
    fun initRunsOnceAfterTheServerAccepts() {
        // Reset so that the first run cannot count as done from an init that an earlier test
        // already finished.
        Config.initialized = false
        // Two answers are set in order: a code 1005 refusal for the first run, then a code 1000
        // answer carrying an image host and one hot topic.
        val server = StandInServer.server.forget("api/community/base/init")
            .answer("api/community/base/init", """{"code":1005,"msg":"busy"}""")
            .answer("api/community/base/init",
                """{"code":1000,"msg":"ok","data":{"ip":"","imgHost":"https://img.example/","hotSub":[{"id":5,"name":"Art","language":0}]}}""")
        val init = Data.Builder().putInt(CommunityService.WORK_TYPE, CommunityService.INIT).build()

        // Any code other than 1000 gives failure and leaves the flag unset, so the next run tries
        // the init again.
        assertEquals(ListenableWorker.Result.failure(), run(init))
        assertFalse(Config.initialized)
        assertEquals(ListenableWorker.Result.success(), run(init))
        assertTrue(Config.initialized)
        assertEquals("https://img.example/", AppConstants.imgHost)
        // Room is read off the test thread; the argument 0 matches the language field of the
        // stored hot topic.
        val hot = CompletableFuture.supplyAsync { CommunityDatabase.instance.hotTopicDao().getHotTopics(0) }.get()
        assertEquals(listOf("Art"), hot.map { it.name })

        // With the flag now set, a third run succeeds without asking the server again, so the
        // request count stays the same.
        val asked = server.receivedAt("api/community/base/init").size
        assertEquals(ListenableWorker.Result.success(), run(init))
        assertEquals(asked, server.receivedAt("api/community/base/init").size)
    }
}
