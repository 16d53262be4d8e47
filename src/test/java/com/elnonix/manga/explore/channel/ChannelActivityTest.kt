package com.elnonix.manga.explore.channel

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.util.JumpHelper
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import unnamed.ChannelActivityCallback
import unnamed.UiUtils

/** The channel page opened from a link (content type 47, the page id). */
@RunWith(RobolectricTestRunner::class)
class ChannelActivityTest {

    @Before
    fun setUp() {
        // Installing again is harmless, since only the first call in the process sets the answers.
        DiscoverSamples.install()
    }

    private fun open(pageId: Long): ChannelActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChannelActivity::class.java)
            .putExtra("pageId", pageId).putExtra("tabChannel", "comic")
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(ChannelActivity::class.java, intent).setup().get()
    }

    @Test
    fun channelPageShowsThePlatesOfItsPage() {
        val activity = open(9)
        val root = activity.window.decorView
        assertTrue("plates not shown", waitUntil(15_000) {
            DiscoverSamples.layout(root)
            DiscoverSamples.texts(root).containsAll(listOf("Spring Banner", "Hot picks", "Moon Blade"))
        })
        // The server may hold several init requests, so the last one whose body carries pageType 1
        // is taken; optInt gives 0 when the key is absent.
        val init = StandInServer.server.receivedAt("api/new/find/discover/init")
            .map { JSONObject(it.body) }.last { it.optInt("pageType") == 1 }
        assertEquals(9, init.getInt("pageId"))
    }

    @Test
    fun linkType47OpensTheChannelOfItsPageIdAndANonNumberOpensNothing() {
        val activity = open(9)
        val app = shadowOf(activity.application)
        // The link value "12" becomes pageId 12; parentPageId and tabChannel are passed along as
        // extras.
        JumpHelper.jump(activity, 47, "12", mdl = "2.3", parentPageId = 9, tabChannel = "novel")
        // Idling runs the posted work, so the start is recorded before it is read.
        ShadowLooper.idleMainLooper()
        // nextStartedActivity removes the start it returns, so the null check below sees only what
        // the second jump started.
        val started = app.nextStartedActivity
        assertEquals(ChannelActivity::class.java.name, started.component?.className)
        assertEquals(12L, started.getLongExtra("pageId", 0))
        assertEquals(9L, started.getLongExtra("parentPageId", 0))
        assertEquals("novel", started.getStringExtra("tabChannel"))

        // "abc" is not a number, so no page id can be taken from it.
        JumpHelper.jump(activity, 47, "abc")
        ShadowLooper.idleMainLooper()
        assertNull(app.nextStartedActivity)
    }

    // unnamed.ChannelActivityCallback, the page's floating entry: shown when the page has one, and a tap
    // opens its link (here another channel page, link type 47).
    @Test
    fun theFloatingEntryShowsAndItsTapOpensItsLink() {
        // A copy of the sample init answer with a floating entry added; the server returns it for
        // this test only.
        val init = JSONObject(DiscoverSamples.INIT)
        init.getJSONObject("data").put("floating", JSONObject(
            """{"id":31,"show":true,"cover":"f.png","type":47,"linkVal":"12","pointId":5,"closePointId":6}"""
        ))
        StandInServer.server.forget(INIT_PATH).answer(INIT_PATH, init.toString())
        try {
            val activity = open(9)
            assertTrue("no floating entry", waitUntil { activity.binding.floatingLayout.visibility == View.VISIBLE })
            // Resets the click time kept in UiUtils so an earlier click does not affect this tap.
            UiUtils.lastClickTime = 0
            // The entry's link is type 47 with the value "12", so the tap should start the channel
            // of page 12.
            activity.binding.floatingImage.performClick()
            ShadowLooper.idleMainLooper()
            val started = shadowOf(activity.application).nextStartedActivity
            assertEquals(ChannelActivity::class.java.name, started.component?.className)
            assertEquals(12L, started.getLongExtra("pageId", 0))
        } finally {
            StandInServer.server.forget(INIT_PATH).answer(INIT_PATH, DiscoverSamples.INIT)
        }
    }

    // Step: the floating entry's close button hides it and records the close (floating_close).
    @Test
    fun theFloatingEntrysCloseHidesItAndRecordsTheClose() {
        val init = JSONObject(DiscoverSamples.INIT)
        init.getJSONObject("data").put("floating", JSONObject(
            """{"id":32,"show":true,"cover":"f.png","type":47,"linkVal":"12","pointId":5,"closePointId":6}"""
        ))
        StandInServer.server.forget(INIT_PATH).answer(INIT_PATH, init.toString())
        try {
            val activity = open(9)
            assertTrue("no floating entry", waitUntil { activity.binding.floatingLayout.visibility == View.VISIBLE })
            UiUtils.lastClickTime = 0
            activity.binding.ivFloatingClose.performClick()
            // The image hides at once; the database row is polled below because its write can land
            // later.
            assertEquals(View.GONE, activity.binding.floatingImage.visibility)
            assertTrue("close not recorded", waitUntil {
                // Reads Room's database through its open helper and counts the rows for this
                // entry's id, 32; exactly one means one close was recorded.
                AppDatabase.INSTANCE.openHelper.readableDatabase.query("SELECT id FROM floating_close WHERE id = 32")
                    .use { it.count } == 1
            })
        } finally {
            StandInServer.server.forget(INIT_PATH).answer(INIT_PATH, DiscoverSamples.INIT)
        }
    }

    // Its other cases, which no file of the tree sets on the page (driven directly): a page that shows plates
    // reloads, the title goes to the toolbar, no data empties the list.
    @Test
    fun theCallbacksOtherCasesReloadTitleAndEmptyThePage() {
        val activity = open(9)
        val root = activity.window.decorView
        assertTrue("plates not shown", waitUntil(15_000) {
            DiscoverSamples.layout(root)
            DiscoverSamples.texts(root).contains("Moon Blade")
        })
        // Counting requests first means only init requests made after this point count as the
        // reload.
        val before = StandInServer.server.receivedAt(INIT_PATH).size
        // Case 1 with true asks the page to load again, seen as a new init request.
        ChannelActivityCallback(activity, 1).invoke(true)
        assertTrue("no reload", waitUntil { StandInServer.server.receivedAt(INIT_PATH).size > before })

        // Case 2 puts the given text in the toolbar title.
        ChannelActivityCallback(activity, 2).invoke("Weekend picks")
        assertEquals("Weekend picks", activity.toolbar?.title?.toString())

        // Case 3 with false leaves the adapter with no data.
        ChannelActivityCallback(activity, 3).invoke(false)
        assertEquals(0, activity.adapter!!.getDataCount())
    }

    // Fault: a template-9 plate made the page's request fail ("Failed to load data"): each book is one row.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text has its real width only with native graphics
    fun aTemplate9PlateShowsARowPerBook() {
        // One template-9 plate with two books; only the first book has a second tag.
        val plates = """{"code":1000,"msg":"ok","data":[{"plateId":101,"discoveryPageTemplate":9,"sourceType":3,""" +
            """"displayElements":[{"field":"mainTitle","number":1,"dataType":1}],"list":[""" +
            """{"picture":"","type":1,"linkVal":"n1","mainTitle":"Nine One","secondTag":[{"tag":"Ends soon","color":-65536}]},""" +
            """{"picture":"","type":1,"linkVal":"n2","mainTitle":"Nine Two"}]}]}"""
        StandInServer.server.forget(PLATE_PATH).answer(PLATE_PATH, plates)
        try {
            val root = open(9).window.decorView
            assertTrue("rows not shown", waitUntil(15_000) {
                DiscoverSamples.layout(root)
                DiscoverSamples.texts(root).containsAll(listOf("Nine One", "Nine Two"))
            })
            // Each book is one rank row: a 60x80dp cover with its title beside it.
            fun find(v: View): View? = v.takeIf { (it as? TextView)?.text?.toString() == "Nine One" }
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            val title = find(root)!!
            // The cover is looked up among the title's siblings, inside the same row.
            val cover = (title.parent as View).findViewById<View>(R.id.iv_cover)!!
            // Converts the dp sizes into pixels at the test's screen density.
            val dp = root.resources.displayMetrics.density
            assertEquals(listOf((60 * dp).toInt(), (80 * dp).toInt()), listOf(cover.width, cover.height))
            assertTrue("title not beside the cover", title.left >= cover.right)
            // A tag wider than the cover wraps inside it instead of growing left past it.
            val tag = (title.parent as View).findViewById<TextView>(R.id.tv_second_tag_up)!!
            // Confirms that the tag text really is wider than the cover, without which the check
            // below would prove nothing.
            assertTrue("tag not wider than the cover", tag.paint.measureText(tag.text.toString()) > cover.width)
            assertTrue("tag ${tag.left}..${tag.right} outside the cover ${cover.left}..${cover.right}",
                tag.left >= cover.left && tag.right <= cover.right)
        } finally {
            StandInServer.server.forget(PLATE_PATH).answer(PLATE_PATH, DiscoverSamples.PLATES)
        }
    }

    @Test
    fun noPageIdClosesTheScreen() {
        // Page id 0 counts as no page, so the activity finishes during setup.
        assertTrue(open(0).isFinishing)
    }

    private companion object {
        /**
         * The endpoint paths that these tests replace and then restore.
         */
        const val INIT_PATH = "api/new/find/discover/init"
        const val PLATE_PATH = "api/new/find/discover/plate"
    }
}
