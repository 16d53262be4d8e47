/*
 * Covers the originals page (OriginalAct) reached through JumpHelper from a ChannelActivity. Each
 * opening test first builds DiscoverHostActivity and waits until its init answer sets
 * AppSettings.foryouChannelId to 77. While that id is 0, a jump starts nothing, as the last test
 * checks. Tests that alter the shared init answer restore DiscoverSamples.INIT in a finally block,
 * so later tests see the usual answer. Much of the page's work runs as posted main-looper tasks,
 * so the tests idle or advance the Robolectric main looper between steps.
 */
package com.elnonix.manga.explore.original

import android.content.Intent
import android.os.Looper
import android.view.View
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.explore.DiscoverHostActivity
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.explore.channel.ChannelActivity
import com.elnonix.manga.util.JumpHelper
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.AppSettings
import unnamed.FeaturedCallback
import unnamed.UiUtils

/** The originals page, opened by content links 53 and 57 once the Discover page named its channel. */
@RunWith(RobolectricTestRunner::class)
class OriginalActTest {

    /**
     * A ChannelActivity for page 9, used only as the context the jumps start from.
     */
    private fun channel(): ChannelActivity = Robolectric.buildActivity(
        ChannelActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ChannelActivity::class.java).putExtra("pageId", 9L)
    ).setup().get()

    /**
     * Polls for up to 15 s. Each pass lays out the tree so newly bound rows count, until every
     * wanted text is present.
     */
    private fun shows(root: android.view.View, vararg wanted: String) = waitUntil(15_000) {
        DiscoverSamples.layout(root)
        DiscoverSamples.texts(root).containsAll(wanted.toList())
    }

    // Originals and creators.
    @Test
    fun aLinkOpensTheOriginalsChannelAndItsCategories() {
        DiscoverSamples.install()
        // Forget before answer: the server is shared, and answers queued by an earlier test would
        // otherwise be served first.
        StandInServer.server.forget(CATEGORIES)
        StandInServer.server.answer(CATEGORIES, """{"code":1000,"msg":"ok","data":{"list":[{"tabName":"Fantasy","tabId":"f1"}]}}""")
        StandInServer.server.forget(GENRES)
        StandInServer.server.answer(GENRES, """{"code":1000,"msg":"ok","data":{"list":[{"mangaId":"s1","name":"Sky Sword","cover":"","likeCount":500}],"nextPage":false,"timestamp":0}}""")
        // The Discover page's init names the originals channel.
        Robolectric.buildActivity(DiscoverHostActivity::class.java).setup()
        // Idling inside the poll lets the init response's main-thread callbacks run before the
        // channel id is read.
        assertTrue(waitUntil(15_000) { ShadowLooper.idleMainLooper(); AppSettings.foryouChannelId == 77L })

        val from = channel()
        // Counts the init requests so far, so the check below looks only at the ones this page
        // sends.
        val before = StandInServer.server.receivedAt(INIT).size
        // Robolectric records the started intent rather than launching it, so the intent is taken
        // from the application shadow.
        JumpHelper.jump(from, 53, "", mdl = "2.9")
        ShadowLooper.idleMainLooper()
        val started = shadowOf(from.application).nextStartedActivity
        assertEquals(OriginalAct::class.java.name, started.component?.className)
        // The captured intent is built into a real activity here, since nothing launches it
        // otherwise.
        val page = Robolectric.buildActivity(OriginalAct::class.java, started).setup().get()
        val root = page.window.decorView
        // "Popular" is the originals channel itself; its own tabs follow.
        assertTrue("channel not shown", shows(root, "Popular", "Romance", "Spring Banner"))
        val asked = StandInServer.server.receivedAt(INIT).drop(before).map { JSONObject(it.body) }
        // The page must have asked init for channel 77 with pageType 1.
        assertTrue(asked.any { it.getLong("pageId") == 77L && it.getInt("pageType") == 1 })

        // The page picks its first tab once its pager is attached (a post): a tap comes after that.
        assertTrue(waitUntil {
            // Advancing the clock 20 ms per poll lets the post that attaches the pager run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            page.binding.vpContainer.isAttachedToWindow
        })
        // Runs everything still queued, so the first-tab selection posted on attach completes
        // before the touch.
        shadowOf(Looper.getMainLooper()).idle()
        // The categories page: "All" and the server's categories, the books of the shown one.
        DetailTestSupport.touch(page.binding.tabCategory)
        // The pager scrolls to that page in animation frames, and only then resumes it (its first
        // load): let the clock run while waiting.
        val shown = waitUntil(15_000) {
            // 50 ms per poll moves the pager's scroll animation frames forward. The page resumes,
            // and loads, only after the scroll ends.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            DiscoverSamples.layout(root)
            DiscoverSamples.texts(root).containsAll(listOf("All", "Fantasy", "Sky Sword"))
        }
        // On failure, the message lists the shown texts, each fragment's lifecycle state, both
        // request counts and the pager position, which shows the stage that stalled.
        assertTrue(
            "categories not shown: ${DiscoverSamples.texts(root)}, pages " +
                page.supportFragmentManager.fragments.map { "${it.javaClass.simpleName} ${it.lifecycle.currentState}" } +
                ", asked ${StandInServer.server.receivedAt(CATEGORIES).size}/${StandInServer.server.receivedAt(GENRES).size}" +
                ", item ${page.binding.vpContainer.currentItem} scroll ${page.binding.vpContainer.scrollState}",
            shown
        )
        // Item 1 is the categories page that tabCategory leads to.
        assertEquals(1, page.binding.vpContainer.currentItem)
    }

    // unnamed.FeaturedCallback on the originals' "Popular" tab: the channel's tabs reach the page, its floating
    // entry shows and a tap opens its link; its has-no-data case, which nothing sets, empties the tab (driven directly).
    @Test
    fun thePopularTabShowsTheChannelsFloatingEntryAndATapOpensIt() {
        DiscoverSamples.install()
        val init = JSONObject(DiscoverSamples.INIT)
        // Adds a floating entry to the init answer: id 32, shown, with a type 47 link whose value
        // is 15.
        init.getJSONObject("data").put("floating", JSONObject(
            """{"id":32,"show":true,"cover":"f.png","type":47,"linkVal":"15","pointId":4,"closePointId":5}"""
        ))
        StandInServer.server.forget(INIT).answer(INIT, init.toString())
        try {
            Robolectric.buildActivity(DiscoverHostActivity::class.java).setup()
            assertTrue(waitUntil(15_000) { ShadowLooper.idleMainLooper(); AppSettings.foryouChannelId == 77L })
            val from = channel()
            JumpHelper.jump(from, 53, "", mdl = "2.9")
            ShadowLooper.idleMainLooper()
            val app = shadowOf(from.application)
            val page = Robolectric.buildActivity(OriginalAct::class.java, app.nextStartedActivity).setup().get()
            assertTrue("channel not shown", shows(page.window.decorView, "Popular", "Romance"))

            // Searches fragments depth-first through child fragment managers, since the
            // ForyouFragment may be nested inside another fragment.
            fun find(fm: androidx.fragment.app.FragmentManager): ForyouFragment? = fm.fragments.firstNotNullOfOrNull {
                it as? ForyouFragment ?: find(it.childFragmentManager)
            }
            val popular = find(page.supportFragmentManager)!!
            assertTrue("no floating entry", waitUntil { popular.binding?.floatingView?.visibility == View.VISIBLE })
            // Resets UiUtils.lastClickTime before the tap, so an earlier click's time cannot
            // affect this one.
            UiUtils.lastClickTime = 0
            popular.binding!!.floatingImage.performClick()
            ShadowLooper.idleMainLooper()
            assertTrue("the link did not open", waitUntil {
                // Drains every started intent, since others may come first, looking for pageId 15,
                // the entry's linkVal.
                generateSequence { app.nextStartedActivity }.any { it.getLongExtra("pageId", 0) == 15L }
            })

            // Invoked with false directly; afterwards the tab's adapter must hold no items.
            FeaturedCallback(popular, 1).invoke(false)
            assertEquals(0, popular.adapter!!.getDataCount())
        } finally {
            // Restores the usual init answer even when an assertion above fails.
            StandInServer.server.forget(INIT).answer(INIT, DiscoverSamples.INIT)
        }
    }

    // Step: the Popular tab's floating close hides the entry and records the close (floating_close).
    @Test
    fun thePopularTabsFloatingCloseHidesItAndRecordsTheClose() {
        DiscoverSamples.install()
        val init = JSONObject(DiscoverSamples.INIT)
        init.getJSONObject("data").put("floating", JSONObject(
            """{"id":33,"show":true,"cover":"f.png","type":47,"linkVal":"15","pointId":4,"closePointId":5}"""
        ))
        StandInServer.server.forget(INIT).answer(INIT, init.toString())
        try {
            Robolectric.buildActivity(DiscoverHostActivity::class.java).setup()
            assertTrue(waitUntil(15_000) { ShadowLooper.idleMainLooper(); AppSettings.foryouChannelId == 77L })
            val from = channel()
            JumpHelper.jump(from, 53, "", mdl = "2.9")
            ShadowLooper.idleMainLooper()
            val page = Robolectric.buildActivity(OriginalAct::class.java, shadowOf(from.application).nextStartedActivity).setup().get()
            fun find(fm: androidx.fragment.app.FragmentManager): ForyouFragment? = fm.fragments.firstNotNullOfOrNull {
                it as? ForyouFragment ?: find(it.childFragmentManager)
            }
            assertTrue("no floating entry", waitUntil(15_000) {
                find(page.supportFragmentManager)?.binding?.floatingView?.visibility == View.VISIBLE
            })
            val popular = find(page.supportFragmentManager)!!
            UiUtils.lastClickTime = 0
            popular.binding!!.closeFloating.performClick()
            // The entry hides at once. The floating_close row is written asynchronously, hence the
            // poll below.
            assertEquals(View.GONE, popular.binding!!.floatingView.visibility)
            assertTrue("close not recorded", waitUntil {
                // Queries the app database directly for id 33, the entry's id from the init
                // answer.
                AppDatabase.INSTANCE.openHelper.readableDatabase.query("SELECT id FROM floating_close WHERE id = 33")
                    .use { it.count } == 1
            })
        } finally {
            StandInServer.server.forget(INIT).answer(INIT, DiscoverSamples.INIT)
        }
    }

    @Test
    fun beforeTheDiscoverPageNamedTheChannelALinkOpensNothing() {
        // Clears any channel id a previous test's Discover init may have set.
        AppSettings.foryouChannelId = 0L
        val from = channel()
        // A type 57 jump with value Fantasy, made while the id is 0, must start no activity.
        JumpHelper.jump(from, 57, "Fantasy")
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(from.application).nextStartedActivity)
    }

    companion object {
        const val INIT = "api/new/find/discover/init"
        const val CATEGORIES = "api/new/original/categories"
        const val GENRES = "api/new/original/genres"
    }
}
