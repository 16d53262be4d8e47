/*
 * Checks how a type-71 push routes into the daily-free screens, then exercises those screens
 * against the shared test server. pushed() pins experiment 100119 to a chosen variation in the
 * ExperimentRepository, starts MainActivity with the push extras and collects the two activities
 * it starts. openHome() reuses it with variation 13 to get the daily-free home intent, then builds
 * that activity over freshly answered home and waterfall paths. Both controllers are kept in
 * fields so close() can tear them down and remove the pinned experiment after every test.
 * Waterfall taps go through tapWaterfallBook, which finds the row by section type and book name.
 */
package com.elnonix.manga.dailyfree

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.beldelio.libra.net.ExperimentRepository
import com.beldelio.libra.net.LibraGlobals
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.detail.DetailTestSupport.fail
import com.elnonix.manga.detail.DetailTestSupport.layOut
import com.elnonix.manga.detail.DetailTestSupport.nextStarted
import com.elnonix.manga.detail.DetailTestSupport.ok
import com.elnonix.manga.detail.DetailTestSupport.shows
import com.elnonix.manga.detail.DetailTestSupport.tap
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.util.JumpHelper
import com.elnonix.manga.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * The daily-free entry: a push of content type 71 opens the reader over the daily-free home when
 * the primary variation ends in 3, otherwise over the free page.
 */
@RunWith(RobolectricTestRunner::class)
class DailyFreeEntryTest {

    /**
     * Held so close() can destroy MainActivity even when an assertion fails mid-test.
     */
    private var controller: ActivityController<MainActivity>? = null
    /**
     * Only openHome sets this; tests that never open the home leave it null, and close() skips it.
     */
    private var home: ActivityController<DailyFreeActivity>? = null

    /**
     * Resolved from a ViewModelProvider on LibraGlobals.lock with the application factory, so each
     * access yields the repository kept in that owner's store: the one pushed() pins into and
     * close() clears.
     */
    private val experiments: ExperimentRepository
        get() = ViewModelProvider(
            LibraGlobals.lock,
            ViewModelProvider.AndroidViewModelFactory.getInstance(RuntimeEnvironment.getApplication() as Application)
        )[ExperimentRepository::class.java]

    @After
    fun close() {
        home?.pause()?.stop()?.destroy()
        home = null
        controller?.pause()?.stop()?.destroy()
        controller = null
        // Libra's replies update the same holders on OkHttp threads, under this lock.
        experiments.experimentValues.let { synchronized(it) { it.remove(100119) } }
    }

    private fun pushed(variation: Int): List<Intent> {
        // The app's start loads its experiments (100119 among them) from the server at the same
        // time; its late reply would post the server's group into this holder. The holder keeps
        // the test's group, and is put under the lock that Libra's replies take.
        val pinned = object : MutableLiveData<Int>(variation) {
            // Posts are dropped, so a late asynchronous reply cannot replace the test's variation;
            // setValue is not overridden.
            override fun postValue(value: Int?) {}
        }
        experiments.experimentValues.let { synchronized(it) { it.put(100119, pinned) } }
        // The extras mimic the push: skip_type 16, content type 71, and values holding manga id,
        // chapter id and chapter index, as the first test's checks on the reader intent show
        // (m-free, c-9, 4).
        val intent = Intent().setClassName("com.elnonix.manga", MainActivity::class.java.name)
            .putExtra("skip_type", 16).putExtra("type", 71).putExtra("values", "m-free,c-9,4")
        val c = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        controller = c
        // Drains pending main-looper work from setup before the started activities are polled.
        shadowOf(Looper.getMainLooper()).idle()
        val started = ArrayList<Intent>()
        // Each poll takes at most one intent off the shadow's queue; the wait ends once two have
        // been seen: the list page and the reader.
        assertTrue(waitUntil {
            shadowOf(c.get()).nextStartedActivity?.let { started.add(it) }
            started.size >= 2
        })
        // The shadow hands back the last started first; the list goes below the reader.
        return started.reversed()
    }

    // Daily-free home, reached from a built route (content type 71).
    @Test
    fun typeSeventyOneOpensTheReaderOverTheDailyFreeHome() {
        // Variation 13 takes the daily-free branch; the next test's 12 takes the free page.
        val started = pushed(13)
        assertEquals(JumpHelper.DAILY_FREE, started[0].component?.className)
        assertEquals(JumpHelper.READER, started[1].component?.className)
        assertEquals("m-free", started[1].getStringExtra("manga_id"))
        assertEquals("c-9", started[1].getStringExtra("chapter_id"))
        assertEquals(4, started[1].getIntExtra("chapter_index", 0))
    }

    @Test
    fun otherVariationsPutTheFreePageUnderTheReader() {
        val started = pushed(12)
        assertEquals(JumpHelper.FREE, started[0].component?.className)
        assertEquals(JumpHelper.READER, started[1].component?.className)
    }

    /**
     * This server is shared across tests and classes, so openHome forgets each daily-free path
     * before answering it.
     */
    private val server = StandInServer.server

    /**
     * The daily-free home as the type-71 push puts it under the reader, over the stand-in server's
     * home (a top 9) and waterfall answers.
     */
    private fun openHome(waterfall: String, homeData: String = """{"top9":[{"mangaId":"df-1","name":"Morning Sword","isActivated":true},{"mangaId":"df-2","name":"Night Tea","isActivated":true}]}"""): DailyFreeActivity {
        DetailTestSupport.freshClickRule()
        // Forgetting home, waterfall, activate and continue drops answers an earlier test may have
        // left, so each test's own answers are the ones served.
        server.forget("api/new/dailyfree/home").forget("api/new/dailyfree/waterfall").forget("api/new/dailyfree/activate")
            .forget("api/new/dailyfree/continue")
        server.answer("api/new/dailyfree/home", ok(homeData))
        server.answer("api/new/dailyfree/waterfall", ok(waterfall))
        // Only the first started intent, the daily-free home, is kept; the nextStarted() call
        // after it discards one started intent before the home is built, so the waits below see
        // what the home starts.
        val listIntent = pushed(13)[0]
        nextStarted()
        val c = Robolectric.buildActivity(DailyFreeActivity::class.java, listIntent).setup()
        home = c
        return c.get()
    }

    private fun tapWaterfallBook(screen: DailyFreeActivity, name: String) {
        // Laying out first gives the RecyclerView view holders to find.
        layOut(screen.window.decorView)
        val adapter = screen.completeAdapter
        // A section's index is used directly as its adapter position; if no section matches,
        // indexOfFirst gives -1 and the !! below fails the test.
        val position = adapter.sections.indexOfFirst { it.sectionType == 7 && it.books[0].name == name }
        tap(screen.binding.rvContainer.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    // The daily-free home (api/new/dailyfree/home, waterfall), opened by content type 71.
    @Test
    fun theDailyFreeHomeShowsTheFreeBooksAndATapOpensTheBook() {
        val screen = openHome("""{"list":[{"mangaId":"df-3","name":"Glass Harbor","isActivated":true},
            {"mangaId":"df-4","name":"Paper Moon","isActivated":true}],"nextPage":false,"page":1}""")

        // The first two names come from the default homeData's top9 and the last two from the
        // waterfall, so both replies must have been shown.
        assertTrue(waitUntil(20_000) { screen.shows("Morning Sword", "Night Tea", "Glass Harbor", "Paper Moon") })
        tapWaterfallBook(screen, "Paper Moon")

        var opened: Intent? = null
        assertTrue(waitUntil { nextStarted()?.also { opened = it } != null })
        assertEquals(JumpHelper.READER, opened?.component?.className)
        assertEquals("df-4", opened?.getStringExtra("manga_id"))
    }

    @Test
    fun aBookNotYetActivatedIsActivatedBeforeTheReaderOpens() {
        // These books carry no isActivated field, so the tap must go through the activate request
        // before the reader opens.
        val screen = openHome("""{"list":[{"mangaId":"df-5","name":"Salt Road"},{"mangaId":"df-6","name":"Ink Garden"}],"page":1}""")
        server.answer("api/new/dailyfree/activate", ok("{}"))
        assertTrue(waitUntil(20_000) { screen.shows("Salt Road", "Ink Garden") })
        // The received count is taken after the first load, so sentSince sees only the requests
        // caused by the tap.
        val before = server.received.size

        tapWaterfallBook(screen, "Ink Garden")

        var opened: Intent? = null
        assertTrue(waitUntil { nextStarted()?.also { opened = it } != null })
        assertEquals("df-6", opened?.getStringExtra("manga_id"))
        val asked = DetailTestSupport.sentSince(before, "api/new/dailyfree/activate")
        assertEquals(1, asked.size)
        // The book id may travel in the body or the query string, so both are joined before
        // searching; the joined text is also the failure message.
        assertTrue(asked[0].body + asked[0].query, (asked[0].body + asked[0].query).contains("df-6"))
    }

    @Test
    fun aRefusedActivationShowsTheServersWordAndOpensNothing() {
        val screen = openHome("""{"list":[{"mangaId":"df-7","name":"Quiet Bell"},{"mangaId":"df-8","name":"Red Kite"}],"page":1}""")
        // fail(1201, …) answers with an error code and message; the toast must carry that message
        // word for word, and no activity may start.
        server.answer("api/new/dailyfree/activate", fail(1201, "No free reads left today"))
        assertTrue(waitUntil(20_000) { screen.shows("Quiet Bell", "Red Kite") })

        tapWaterfallBook(screen, "Quiet Bell")

        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "No free reads left today" })
        assertNull(nextStarted())
    }

    // The daily-free continue list (api/new/dailyfree/continue), the home's continue section's "more".
    @Test
    fun theContinueSectionsMoreListsTheBooksReadOnFreeReads() {
        // Empty waterfall; the second argument replaces the default homeData with a continueRead
        // section only.
        val screen = openHome("""{"list":[],"page":1}""",
            """{"continueRead":[{"mangaId":"df-11","name":"Lantern Pass","isActivated":true}]}""")
        server.answer("api/new/dailyfree/continue", ok(
            """{"list":[{"mangaId":"df-11","name":"Lantern Pass","isActivated":true},{"mangaId":"df-12","name":"Copper Fox"}],"nextPage":false,"page":1}"""
        ))
        assertTrue(waitUntil(20_000) { screen.shows("Continue reading", "Lantern Pass") })
        layOut(screen.window.decorView)
        // sectionType 2 is the continue section here; its header is the tap target for the "more"
        // list.
        val position = screen.completeAdapter.sections.indexOfFirst { it.sectionType == 2 }
        val row = screen.binding.rvContainer.findViewHolderForAdapterPosition(position) as unnamed.SectionListHolder
        tap(row.binding.headerLayout)

        var opened: Intent? = null
        assertTrue(waitUntil { nextStarted()?.also { opened = it } != null })
        assertEquals(DailyFreeContinueActivity::class.java.name, opened?.component?.className)
        val list = Robolectric.buildActivity(DailyFreeContinueActivity::class.java, opened).setup()
        // The continue list is destroyed in finally, so a failed wait does not leave it running
        // into the next test.
        try {
            assertTrue(waitUntil(20_000) { list.get().shows("Lantern Pass", "Copper Fox") })
        } finally {
            list.pause().stop().destroy()
        }
    }

    @Test
    fun aFailedContinueListShowsTheErrorView() {
        server.answer("api/new/dailyfree/continue", fail(1201, "Try again later"))
        // Built without an intent, straight from Robolectric; the failing answer alone decides
        // what is shown.
        val list = Robolectric.buildActivity(DailyFreeContinueActivity::class.java).setup()
        try {
            assertTrue(waitUntil(20_000) { list.get().errorView?.root?.visibility == android.view.View.VISIBLE })
        } finally {
            list.pause().stop().destroy()
        }
    }
}
