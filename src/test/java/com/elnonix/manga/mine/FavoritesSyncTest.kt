/*
 * Runs ComicsFavoriteSyncWorker directly against a per-test stub ApiServer and checks what it
 * leaves in the favourites table. setUp creates the server and tearDown closes it, so each test
 * answers only the endpoints it needs. worker() builds the worker's WorkerParameters from the
 * app's WorkManager, starting WorkManager first when the app has not, and doWork runs to its end
 * under runBlocking. One test feeds a full list plus the two expiry lookups and checks both the
 * replaced shelf and a request body. The other refuses the list and expects a retry with the shelf
 * untouched.
 */
package com.elnonix.manga.mine

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.service.ComicsFavoriteSyncWorker
import androidx.startup.AppInitializer
import androidx.work.WorkManagerInitializer
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import stubs.ApiServer
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/** The shelf's background sync: the server's favourites replace the local shelf's copy. */
@RunWith(RobolectricTestRunner::class)
class FavoritesSyncTest {

    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = ownServer()
    }

    @After
    fun tearDown() {
        closeOwnServer(server)
    }

    /** The sync worker as WorkManager builds it. */
    private fun worker(): ComicsFavoriteSyncWorker {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager as the app's start sets it up (once).
        val workManager = try {
            // getInstance throws IllegalStateException while WorkManager is not yet started. The
            // catch starts it once through App Startup, and later calls in the same process find
            // it ready.
            WorkManagerImpl.getInstance(app)
        } catch (e: IllegalStateException) {
            AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer::class.java)
            WorkManagerImpl.getInstance(app)
        }
        val config = workManager.configuration
        // The parameters mirror a first run: a fresh random id, empty input, no tags and a run
        // count of 0. The executors, the worker factory and both updaters come from the live
        // WorkManager, so the worker can report progress and foreground state.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            config.executor, config.workerCoroutineContext, workManager.workTaskExecutor, config.workerFactory,
            WorkProgressUpdater(workManager.workDatabase, workManager.workTaskExecutor),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor, workManager.workTaskExecutor)
        )
        return ComicsFavoriteSyncWorker(RuntimeEnvironment.getApplication(), params)
    }

    @Test
    fun theServersFavoritesReplaceTheLocalShelfWithTheirFreeState() {
        val language = ownLanguage()
        // One day ahead of now in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
        val future = System.currentTimeMillis() + 86_400_000
        // A comic missing from the server's list, which the sync must drop.
        putOnShelf(favorite("sync-gone", "Old Shelf Entry", language))
        // sync-a carries a waitFree block and sync-b does not; both come with a cover and a read
        // time.
        server.answer(
            "api/new/user/favorite/list",
            """{"code":1000,"msg":"ok","data":{"list":[""" +
                """{"mangaId":"sync-a","name":"Tidal Crown","cover":"a.jpg","readChapterTime":10,""" +
                """"waitFree":{"state":true,"time":7200000,"diffTime":86400000,"type":2}},""" +
                """{"mangaId":"sync-b","name":"Umber Keep","cover":"b.jpg","readChapterTime":20}]}}"""
        )
        // The free-card lookup answers for sync-b and the exchange-code lookup for sync-a, both
        // with the same expiry.
        server.answer(
            "api/new/discountcard/exclusive/bookids/detail",
            """{"code":1000,"msg":"ok","data":{"books":{"sync-b":$future}}}"""
        )
        server.answer(
            "api/new/exchangecode/bookids/detail",
            """{"code":1000,"msg":"ok","data":{"books":{"sync-a":$future}}}"""
        )

        val result = runBlocking { worker().doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        val dao = AppDatabase.favoriteComicsDao()
        // Rows are keyed by mangaId so each comic's fields can be read by id.
        val shelf = runBlocking { dao.getFavorites("0", language) }.associateBy { it.mangaId }
        assertEquals(setOf("sync-a", "sync-b"), shelf.keys)
        // The local-only comic is gone, so the server list replaces the shelf rather than merging
        // into it.
        assertNull(runBlocking { dao.getFavorite("sync-gone", "0") })
        // The wait-free block is spread over the row's fields.
        val waiting = shelf.getValue("sync-a")
        assertTrue(waiting.waitFreeState)
        assertEquals(7_200_000L, waiting.waitFreeLeftTime)
        assertEquals(86_400_000L, waiting.waitFreeIntervalTime)
        assertEquals(2, waiting.waitFreeType)
        // A free card keeps a comic out of the exchange-code request; the others get its expiry.
        assertEquals(future, shelf.getValue("sync-b").freeCardExpTime)
        assertEquals(future, waiting.expTime)
        // The last exchange-code request body holds bookIds. Only sync-a is in it, because sync-b
        // already had a free card.
        val codeIds = JSONObject(server.receivedAt("api/new/exchangecode/bookids/detail").last().body)
            .getJSONArray("bookIds")
        assertEquals(1, codeIds.length())
        assertEquals("sync-a", codeIds.getString(0))
    }

    @Test
    fun aRefusedListLeavesTheShelfAndAsksForAnotherTry() {
        val language = ownLanguage()
        putOnShelf(favorite("sync-keep", "Velvet Moor", language))
        // A code other than 1000 marks this as a refused list.
        server.answer("api/new/user/favorite/list", """{"code":1001,"msg":"busy"}""")

        val result = runBlocking { worker().doWork() }

        // retry asks WorkManager to run the worker again. The shelf still holds only sync-keep, so
        // nothing was removed on the failed sync.
        assertEquals(ListenableWorker.Result.retry(), result)
        assertEquals(listOf("sync-keep"), runBlocking { AppDatabase.favoriteComicsDao().getFavorites("0", language) }.map { it.mangaId })
    }
}
