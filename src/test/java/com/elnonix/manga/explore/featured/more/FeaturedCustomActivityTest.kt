/*
 * Robolectric tests of FeaturedCustomActivity, started directly with a pageId extra. setUp serves
 * the sample plates wrapped as {pageTitle, list}, and tearDown puts the plain list answer back
 * because the channel pages read that same path in other tests. The tests check the toolbar title
 * and the plate texts, the init request, an error followed by a retry, a template-9 plate with two
 * books, and a missing page id.
 */
package com.elnonix.manga.explore.featured.more

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The custom featured page: no screen in the tree opens it, so it is started directly. */
@RunWith(RobolectricTestRunner::class)
class FeaturedCustomActivityTest {

    @Before
    fun setUp() {
        DiscoverSamples.install()
        // This page reads its plates as {pageTitle, list}.
        val plates = JSONObject(DiscoverSamples.PLATES).getJSONArray("data")
        // Forgets earlier answers for the path so the wrapped answer is the one served.
        StandInServer.server.forget("api/new/find/discover/plate")
        StandInServer.server.answer(
            "api/new/find/discover/plate",
            """{"code":1000,"msg":"ok","data":{"pageTitle":"Weekend Picks","list":$plates}}"""
        )
    }

    /**
     * The server is shared across test classes, so each test here ends by serving the plain list
     * again.
     */
    @After
    fun tearDown() {
        // The channel pages read the same path as a plain list.
        StandInServer.server.answer("api/new/find/discover/plate", DiscoverSamples.PLATES)
    }

    /**
     * Puts pageId as an Int extra and runs the activity through setup().
     */
    private fun open(pageId: Int): FeaturedCustomActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FeaturedCustomActivity::class.java)
            .putExtra("pageId", pageId)
        return Robolectric.buildActivity(FeaturedCustomActivity::class.java, intent).setup().get()
    }

    @Test
    fun customPageShowsItsTitleAndThePlatesOfItsPage() {
        val activity = open(55)
        val root = activity.window.decorView
        assertTrue("plates not shown", waitUntil(15_000) {
            DiscoverSamples.layout(root)
            // The toolbar title comes from the pageTitle of the plate answer.
            activity.toolbar?.title == "Weekend Picks" &&
                DiscoverSamples.texts(root).containsAll(listOf("Spring Banner", "Hot picks", "Moon Blade"))
        })
        // Picks the newest init that was sent with pageId 55; the custom page asks with pageType
        // 1.
        val init = StandInServer.server.receivedAt("api/new/find/discover/init")
            .map { JSONObject(it.body) }.last { it.optInt("pageId") == 55 }
        assertEquals(1, init.getInt("pageType"))
    }

    @Test
    fun aFailedFirstLoadShowsTheErrorAndRetryLoadsThePage() {
        // The first init gets code 5001 and the next one the sample INIT, so the retry is the call
        // that succeeds.
        StandInServer.server.forget("api/new/find/discover/init")
            .answer("api/new/find/discover/init", """{"code":5001,"msg":"Server busy","data":null}""")
            .answer("api/new/find/discover/init", DiscoverSamples.INIT)
        val activity = open(56)
        val root = activity.window.decorView
        // Looks the view up again on each call because the error view may not exist until the
        // failure is handled.
        val error = { root.findViewById<TextView>(R.id.tv_error) }
        assertTrue("error not shown", waitUntil(15_000) { error()?.isShown == true })
        assertEquals("Server busy", error()!!.text.toString())
        // The retry is expected to hide the error and load the page's plates.
        root.findViewById<View>(R.id.tv_refresh)!!.performClick()
        assertTrue("page not shown after retry", waitUntil(15_000) {
            DiscoverSamples.layout(root)
            error()?.isShown != true && DiscoverSamples.texts(root).contains("Hot picks")
        })
    }

    // Fault: the custom page bound a template-9 plate as one row and showed only its first book.
    @Test
    fun aTemplate9PlateShowsEachOfItsBooks() {
        // The plate answer holds one template-9 plate whose own list has two books, and both
        // titles must appear.
        StandInServer.server.forget("api/new/find/discover/plate").answer("api/new/find/discover/plate",
            """{"code":1000,"msg":"ok","data":{"pageTitle":"Nine","list":[{"plateId":101,"discoveryPageTemplate":9,""" +
                """"displayElements":[{"field":"mainTitle","number":1,"dataType":1}],"list":[""" +
                """{"picture":"","type":1,"linkVal":"n1","mainTitle":"Nine One"},""" +
                """{"picture":"","type":1,"linkVal":"n2","mainTitle":"Nine Two"}]}]}}""")
        val root = open(57).window.decorView
        assertTrue("books not shown", waitUntil(15_000) {
            DiscoverSamples.layout(root)
            DiscoverSamples.texts(root).containsAll(listOf("Nine One", "Nine Two"))
        })
    }

    @Test
    fun noPageIdClosesThePage() {
        // With pageId 0 the activity is already finishing once setup() returns.
        assertTrue(open(0).isFinishing)
    }
}
