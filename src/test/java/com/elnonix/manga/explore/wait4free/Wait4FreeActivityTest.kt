/*
 * Opens Wait4FreeActivity directly after setting answers on the list path. The first test checks
 * the one-time guide dialog, the picks, a ranking, and the full list without the ranked book
 * repeated. It also checks the sort and ranking flag sent, and that a ranking title opens
 * Wait4FreeMoreActivity, which requests by that title. The second test stores a pick through the
 * Room dao, answers with no picks, and checks that the stored one shows, opens the detail page,
 * and loses its saved mark while its row stays.
 */
package com.elnonix.manga.explore.wait4free

import android.view.View
import android.widget.TextView
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.WaitFreeInfo
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.waitUntil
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppPrefs
import unnamed.UiUtils

/** The wait-for-free page (nothing in the built app opens it yet) and the full list of a ranking. */
@RunWith(RobolectricTestRunner::class)
class Wait4FreeActivityTest {

    private val server = StandInServer.server

    @Before
    fun clicksAllowed() {
        // The private static click time is set through reflection, and the UiUtils one is zeroed,
        // so the first tap in each test is not dropped as a repeat.
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE)
        UiUtils.lastClickTime = 0
        server.forget(LIST).forget(MORE)
    }

    /**
     * Layout runs before the texts are collected so the recycler rows are bound.
     */
    private fun shown(activity: android.app.Activity): List<String> {
        val root = activity.window.decorView
        DiscoverSamples.layout(root)
        return DiscoverSamples.texts(root)
    }

    /**
     * Finds the first TextView whose text equals the given string exactly; !! throws if none is
     * found. It resets the click time and taps the nearest view, itself or an ancestor, that has a
     * click listener.
     */
    private fun clickText(activity: android.app.Activity, text: String) {
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == text) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE)
        val view = find(activity.window.decorView)!!
        // A row's click is on the row (the view holder's item), not on its text.
        var target: View = view
        // The climb stops at the first view with listeners, or at the top view whose parent is not
        // a View, which is then clicked as it is.
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        target.performClick()
    }

    @Test
    fun showsPicksRankingsAndTheListWithoutRepeatsAndARankingOpensItsFullList() {
        // With the preference true the guide dialog appears when the page opens.
        AppPrefs.showWait4FreeGuide = true
        server.answer(LIST, """{"code":1000,"msg":"ok","data":{"popularClassification":[{"title":"Top Action",""" +
            """"list":[{"mangaId":"r1","name":"Rank One"}]}],"selected":[{"mangaId":"s1","name":"Pick One","hotCount":5}],""" +
            """"allWait":[{"mangaId":"r1","name":"Rank One"},{"mangaId":"a2","name":"All Two","category":["Drama","Fun","Sad"]}],""" +
            """"nextPage":false,"timestamp":77,"selectedUpdateTime":9}}""")
        val activity = Robolectric.buildActivity(Wait4FreeActivity::class.java).setup().get()

        // The guide shows once; its button closes it for good.
        val guide = ShadowDialog.getLatestDialog()!!
        guide.findViewById<View>(R.id.ok)!!.performClick()
        assertFalse(guide.isShowing)
        assertFalse(AppPrefs.showWait4FreeGuide)

        // All Two's three categories show as the text "Drama / Fun".
        assertTrue(waitUntil { shown(activity).containsAll(listOf("Pick One", "Top Action", "All Two", "Drama / Fun")) })
        // The ranked book is left out of the list below.
        assertEquals(1, shown(activity).count { it == "Rank One" })
        val sent = JSONObject(server.receivedAt(LIST).last().body)
        assertEquals(1, sent.getInt("sort"))
        assertTrue(sent.getBoolean("isPopularClassification"))

        // The MORE answer is set before the tap so that the new page's first request finds it.
        server.answer(MORE, """{"code":1000,"msg":"ok","data":{"list":[{"mangaId":"m9","name":"More Nine"}],"nextPage":false,"timestamp":5}}""")
        clickText(activity, "Top Action")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(Wait4FreeMoreActivity::class.java.name, next.component?.className)
        val more = Robolectric.buildActivity(Wait4FreeMoreActivity::class.java, next).setup().get()
        assertTrue(waitUntil { shown(more).contains("More Nine") })
        assertEquals("Top Action", JSONObject(server.receivedAt(MORE).last().body).getString("title"))
    }

    @Test
    fun withoutPicksFromTheServerTheStoredOnesShowAndATapMarksItOpened() {
        AppPrefs.showWait4FreeGuide = false
        // Room dao calls are suspend functions, so each one runs in runBlocking.
        val dao = AppDatabase.db.waitFreeDao()
        runBlocking {
            dao.deleteAll()
            dao.insert(listOf(WaitFreeInfo(mangaId = "k1", name = "Kept Pick")))
        }
        // An empty selected list makes the page fall back to the picks stored by the dao.
        server.answer(LIST, """{"code":1000,"msg":"ok","data":{"selected":[],"allWait":[],"nextPage":false,"timestamp":1}}""")
        val activity = Robolectric.buildActivity(Wait4FreeActivity::class.java).setup().get()
        assertTrue(waitUntil { shown(activity).contains("Kept Pick") })

        clickText(activity, "Kept Pick")
        assertEquals(DetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // After the tap querySaved is empty while queryAll still holds the one row, so opening
        // clears a mark rather than deleting the pick.
        assertTrue(waitUntil { runBlocking { dao.querySaved() }.isEmpty() })
        assertEquals(1, runBlocking { dao.queryAll() }.size)
    }

    companion object {
        const val LIST = "api/new/wait/list"
        const val MORE = "api/new/wait/popularClassification/more"
    }
}
