package com.elnonix.manga

import androidx.work.WorkManager
import com.elnonix.manga.service.ComicsFavoriteSyncWorker
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.elnonix.manga.main.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ServerPrefs

/**
 * The program's start: App (here as StandInApp, the app pointed at the stand-in server) starts,
 * its launcher screen opens, and the start work asks the server for its base config and stores
 * what it serves.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startStoresTheServedBaseConfig() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Its own request first: a value that an earlier test stored would end the next wait at once.
        assertTrue("the base config was not asked for", waitUntil { StandInServer.server.receivedAt("api/new/base/config").isNotEmpty() })
        assertTrue("the base config was not stored", waitUntil { ServerPrefs.country == "ID" })

        assertTrue(ServerPrefs.userIsSEA)
        assertTrue(ServerPrefs.userIsPay)
        assertTrue(!ServerPrefs.userIsLCC)
        assertTrue(ServerPrefs.userIsFirstSubscription)
        assertTrue(ServerPrefs.userIsNewDevice)
        assertTrue(ServerPrefs.hasUnlockRecord)
        assertEquals(1734220800000L, ServerPrefs.resetTime)
        assertEquals(1734220800000L, ServerPrefs.dailyfreeResetTime)

        val request = StandInServer.server.receivedAt("api/new/base/config").last()
        assertEquals("POST", request.method)
        assertEquals(0, JSONObject(request.body).getJSONArray("groupIds").length())
        assertEquals(RuntimeEnvironment.getApplication().packageName, request.headers["pkg-name"])
    }

    // Start the app process (the favourites sync).
    @Test
    fun startQueuesTheFavouritesSync() {
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        val before = work.getWorkInfosForUniqueWork("syncFavorite").get().map { it.id }
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertTrue("no favourites sync queued", waitUntil {
            work.getWorkInfosForUniqueWork("syncFavorite").get().any { it.id !in before }
        })
        val sync = work.getWorkInfosForUniqueWork("syncFavorite").get().first { it.id !in before }
        assertTrue(sync.tags.toString(), ComicsFavoriteSyncWorker::class.java.name in sync.tags)
    }
}
