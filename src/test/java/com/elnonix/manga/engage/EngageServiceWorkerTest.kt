/*
 * Tests the Engage publishing path under Robolectric. A broadcast goes to
 * EngageServiceBroadcastReceiver, which queues unique work, and publish then reads that work's
 * stored input and runs EngageServiceWorker itself with hand-built WorkerParameters. StandInServer
 * answers the book-list call. Static fields on AppEngagePublishClient record what was published
 * and which statuses were reported, so clearPlay must reset them after every test. The last test
 * checks mergeRecommendations on its own, with no worker.
 */
package com.elnonix.manga.engage

import android.content.ComponentName
import android.content.Intent
import androidx.startup.InitializationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import com.google.android.engage.books.datamodel.EbookEntity
import com.google.android.engage.service.AppEngagePublishClient
import com.google.android.engage.service.PublishFeaturedClusterRequest
import java.util.UUID
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Play asks for a cluster (a PUBLISH_* broadcast); the receiver queues
 * EngageServiceWorker, which fetches the books (api/new/gp_engage/book_list) and publishes them.
 */
@RunWith(RobolectricTestRunner::class)
class EngageServiceWorkerTest {

    /**
     * AppEngagePublishClient's fields are static and shared between tests. Resetting them leaves
     * serviceAvailable false at the start of each test, and the failure test relies on that for
     * its first call.
     */
    @After
    fun clearPlay() {
        AppEngagePublishClient.serviceAvailable = false
        AppEngagePublishClient.published.clear()
        AppEngagePublishClient.statuses.clear()
    }

    /**
     * WorkManagerImpl.getInstance throws IllegalStateException until WorkManager is initialized
     * for the application.
     */
    private fun workManager(): WorkManagerImpl {
        val app = RuntimeEnvironment.getApplication()
        return try {
            WorkManagerImpl.getInstance(app)
        } catch (e: IllegalStateException) {
            // Registers androidx.startup's InitializationProvider under the app's authority so its
            // initializers run, then asks for the instance again.
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.elnonix.manga.androidx-startup")
            WorkManagerImpl.getInstance(app)
        }
    }

    /** Plays Play's broadcast and runs the queued worker as WorkManager runs it. */
    private fun publish(action: String, workName: String): ListenableWorker.Result {
        val app = RuntimeEnvironment.getApplication()
        val workManager = workManager()
        EngageServiceBroadcastReceiver().onReceive(app, Intent(action)
            .setComponent(ComponentName(app, EngageServiceBroadcastReceiver::class.java)).setPackage(app.packageName))
        // last() takes the most recently queued entry for the unique name, because the failure
        // test queues twice. It throws if the receiver queued nothing.
        val queued = workManager.getWorkInfosForUniqueWork(workName).get().last()
        // Reads the input Data the receiver stored in the work spec, so the worker sees the same
        // arguments a scheduled run would.
        val input = CompletableFuture.supplyAsync {
            workManager.workDatabase.workSpecDao().getWorkSpec(queued.id.toString())!!.input
        }.get()
        val config = workManager.configuration
        // Builds parameters with a fresh id, no tags and zero counters, and takes the executors
        // and updaters from the live WorkManager.
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            config.executor, config.workerCoroutineContext, workManager.workTaskExecutor, config.workerFactory,
            WorkProgressUpdater(workManager.workDatabase, workManager.workTaskExecutor),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor, workManager.workTaskExecutor)
        )
        // A worker runs off the main thread; Play's task answers come back on it.
        val run = CompletableFuture.supplyAsync { runBlocking { EngageServiceWorker(app, params).doWork() } }
        // run.get() is reached only once run.isDone, so it returns the result without blocking.
        waitUntil { run.isDone }
        return run.get()
    }

    /**
     * Builds a JSON array of count books numbered from 1. For example, books(2) gives b1/m1 "Book
     * 1" and b2/m2 "Book 2", each with an image URL ending in its number.
     */
    private fun books(count: Int) = (1..count).joinToString(",", "[", "]") {
        """{"bookId":"b$it","mangaId":"m$it","name":"Book $it","source":"comics","category":["Romance"],
           "portraitPic":{"url":"https://img.example/$it.jpg","w":300,"h":400}}"""
    }

    @Test
    fun featuredRequestPublishesTheServersBooks() {
        // forget, then answer, replaces any reply an earlier test left for this path.
        StandInServer.server.forget("api/new/gp_engage/book_list")
            .answer("api/new/gp_engage/book_list", """{"code":1000,"msg":"ok","data":{"list":${books(6)}}}""")
        AppEngagePublishClient.serviceAvailable = true

        val result = publish("com.google.android.engage.action.PUBLISH_FEATURED", "SET_FEATURED_WORK_NAME")

        assertEquals(ListenableWorker.Result.success(), result)
        // The worker's request body must carry type 4.
        assertEquals(4, JSONObject(StandInServer.server.receivedAt("api/new/gp_engage/book_list").last().body).getInt("type"))
        // single() fails if nothing, or more than one request, was published.
        val request = AppEngagePublishClient.published.single() as PublishFeaturedClusterRequest
        val entities = request.featuredCluster!!.entities.map { it as EbookEntity }
        assertEquals((1..6).map { "Book $it" }, entities.map { it.name })
        assertEquals("https://img.example/1.jpg", entities[0].posterImages.single().imageUri.toString())
        // Reported published once the cluster is taken.
        assertEquals(listOf(0), AppEngagePublishClient.statuses.toList())
    }

    @Test
    fun noBooksOrNoPlayServiceFailsWithoutPublishing() {
        // Without the Engage service on the device nothing is published.
        StandInServer.server.forget("api/new/gp_engage/book_list")
            .answer("api/new/gp_engage/book_list", """{"code":1000,"msg":"ok","data":{"list":${books(6)}}}""")
        // serviceAvailable is still false here after clearPlay, so this call must fail.
        assertEquals(ListenableWorker.Result.failure(),
            publish("com.google.android.engage.action.PUBLISH_FEATURED", "SET_FEATURED_WORK_NAME"))
        // An empty list fails too, and Play is told (status 4).
        AppEngagePublishClient.serviceAvailable = true
        StandInServer.server.forget("api/new/gp_engage/book_list")
            .answer("api/new/gp_engage/book_list", """{"code":1000,"msg":"ok","data":{"list":[]}}""")
        assertEquals(ListenableWorker.Result.failure(),
            publish("com.google.android.engage.action.PUBLISH_FEATURED", "SET_FEATURED_WORK_NAME"))
        // Both calls published nothing. statuses holds one entry after both calls, so the
        // unavailable-service run reported no status at all.
        assertEquals(emptyList<Any>(), AppEngagePublishClient.published.toList())
        assertEquals(listOf(4), AppEngagePublishClient.statuses.toList())
    }

    @Test
    fun recommendationsInterleaveTheOtherSexAfterThreeBooks() {
        // Five books on one side and four on the other. The expected list takes three "m" books,
        // then alternates w0, m3, w1, m4, and leaves w2 and w3 out once the "m" side runs out.
        val men = (0..4).map { Ebook(bookId = "m$it") }
        val women = (0..3).map { Ebook(bookId = "w$it") }
        assertEquals(listOf("m0", "m1", "m2", "w0", "m3", "w1", "m4"),
            EngageServiceWorker.mergeRecommendations(men, women).map { it.bookId })
    }
}
