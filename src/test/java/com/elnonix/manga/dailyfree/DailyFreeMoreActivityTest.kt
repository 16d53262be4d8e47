/*
 * Opens DailyFreeMoreActivity with only an extra_title extra and answers the newbooks path on the
 * shared server. It then checks that both listed books appear and that the toolbar shows the
 * passed title. Tapping the second row must start the detail page with that book's manga id. The
 * @Before rule runs freshClickRule before each test builds the screen.
 */
package com.elnonix.manga.dailyfree

import android.content.Intent
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.detail.DetailTestSupport.layOut
import com.elnonix.manga.detail.DetailTestSupport.nextStarted
import com.elnonix.manga.detail.DetailTestSupport.ok
import com.elnonix.manga.detail.DetailTestSupport.shows
import com.elnonix.manga.detail.DetailTestSupport.tap
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The daily-free new books, opened as the daily-free home's "more" of a section opens it (with the
 * section's title).
 */
@RunWith(RobolectricTestRunner::class)
class DailyFreeMoreActivityTest {

    @Before
    fun fresh() = DetailTestSupport.freshClickRule()

    /**
     * Builds the screen as the home's "more" link does, with only extra_title set; setup() runs it
     * through resume.
     */
    private fun open(): DailyFreeMoreActivity {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, DailyFreeMoreActivity::class.java).putExtra("extra_title", "Fresh picks")
        return Robolectric.buildActivity(DailyFreeMoreActivity::class.java, intent).setup().get()
    }

    // Daily-free new books (api/new/dailyfree/newbooks).
    @Test
    fun newBooksAreListedAndATapOpensTheBook() {
        StandInServer.server.answer("api/new/dailyfree/newbooks", ok(
            """{"list":[{"mangaId":"df-1","name":"Morning Sword","cover":""},{"mangaId":"df-2","name":"Night Tea","cover":""}]}"""
        ))
        val screen = open()

        assertTrue(waitUntil(20_000) { screen.shows("Morning Sword", "Night Tea") })
        assertEquals("Fresh picks", screen.toolbar?.title)
        // Layout is forced so that findViewHolderForAdapterPosition(1) returns a holder; position
        // 1 is Night Tea, hence df-2.
        layOut(screen.window.decorView)
        tap(screen.binding.rvBooks.findViewHolderForAdapterPosition(1)!!.itemView)

        val opened = nextStarted()
        assertEquals("com.elnonix.manga.detail.DetailActivity", opened?.component?.className)
        assertEquals("df-2", opened?.getStringExtra("manga_id"))
    }
}
