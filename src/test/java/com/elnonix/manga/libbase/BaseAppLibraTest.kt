package com.elnonix.manga.libbase

import androidx.lifecycle.ViewModelProvider
import com.beldelio.libra.Libra
import com.beldelio.libra.net.LibraGlobals
import com.elnonix.manga.StandInServer
import com.elnonix.manga.main.SplashActivity
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app's A/B experiments through BaseApp: once the first screen is up, the start inits Libra
 * on the app's own base URL (the stand-in server), asks the app's server for the experiments'
 * user tags, lets Libra load them one by one, and BaseApp reads the variations back.
 */
@RunWith(RobolectricTestRunner::class)
class BaseAppLibraTest {

    /** Libra keeps its state for the process; each test starts from a process that never ran it. */
    @Before
    fun freshLibra() {
        Libra::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        Libra::class.java.getDeclaredField("config").apply { isAccessible = true }.set(null, null)
        LibraGlobals.lock.viewModelStore.clear()
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }

    // Start the app process (its Libra part); Libra: start experiments, load them sorted,
    // read a variation.
    @Test
    fun theStartLoadsTheExperimentsAndBaseAppReadsTheirVariation() {
        val server = StandInServer.server
        server.answer("api/new/base/libra/usertag", """{"code":1000,"data":{"100123":"tag-x","100119":"tag-p","100120":"tag-f",""" +
            """"100110":"tag-d","100111":"tag-dp","100112":"tag-m","100113":"tag-h","100114":"tag-l"}}""")
        // The primary experiment has no group for this user (0); the fallback's group is 4.
        server.answer("api/libra/avg/groups", """{"code":1000,"data":{"100120":4}}""")

        val askedBefore = server.receivedAt("api/libra/avg/groups").size
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val app = BaseApp.getInstance()
        assertTrue("the experiments were not loaded", waitUntil {
            server.receivedAt("api/libra/avg/groups").size >= askedBefore + 8 && app.getExtraVariation() == 4
        })

        val usertag = JSONObject(server.receivedAt("api/new/base/libra/usertag").last().body)
        assertEquals("[100110,100111,100112,100113,100114,100119,100120,100123]", usertag.getJSONArray("experimentIds").toString())
        assertTrue(usertag.has("isSysPush"))
        // Libra asks for each tagged experiment in ascending id order, on the app's base URL.
        val asked = server.receivedAt("api/libra/avg/groups").drop(askedBefore).map { JSONObject(it.body) }
        assertEquals(listOf(100110, 100111, 100112, 100113, 100114, 100119, 100120, 100123), asked.map { it.getJSONArray("experimentIds").getInt(0) })
        assertEquals(listOf("tag-d", "tag-dp", "tag-m", "tag-h", "tag-l", "tag-p", "tag-f", "tag-x"), asked.map { it.getString("avgTag") })

        // Unset (0) variations fall back: extra to primary, primary to fallback.
        assertEquals(4, app.getPrimaryVariation())
        assertEquals(4, app.getExtraVariation())
    }
}
