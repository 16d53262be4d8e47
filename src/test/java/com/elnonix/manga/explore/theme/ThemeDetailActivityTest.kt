/*
 * Opens ThemeDetailActivity with a themeId extra after setting an answer on the theme detail path.
 * It checks that the description, a count of the list ("2 comics" for two entries) and both comic
 * names appear, and that the request body names the theme. Tapping a row must start DetailActivity
 * with that comic's id. A second test answers with a non-success code and expects the server's msg
 * in the error layout.
 */
package com.elnonix.manga.explore.theme

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A theme collection: its banner text, count and comics; a comic opens its detail page. */
@RunWith(RobolectricTestRunner::class)
class ThemeDetailActivityTest {

    /**
     * Builds the activity through its full start-up, carrying themeId as the extra the page reads.
     */
    private fun open(themeId: String) = Robolectric.buildActivity(
        ThemeDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ThemeDetailActivity::class.java).putExtra("themeId", themeId)
    ).setup().get()

    @Test
    fun showsTheThemesComicsAndAComicOpensItsDetail() {
        // A THEME answer from an earlier run would otherwise still be served, so it is dropped
        // before the new one is set.
        StandInServer.server.forget(PATH)
        StandInServer.server.answer(PATH, THEME)
        val activity = open("t7")
        val root = activity.window.decorView
        // Each poll, for up to 15_000, lays out the decor view so the list binds its rows before
        // the texts are collected.
        assertTrue("theme not shown", waitUntil(15_000) {
            DiscoverSamples.layout(root)
            DiscoverSamples.texts(root).containsAll(listOf("Sword stories", "2 comics", "Blade One", "Blade Two"))
        })
        // last() picks the newest request on the path, which is this activity's.
        assertEquals("t7", JSONObject(StandInServer.server.receivedAt(PATH).last().body).getString("themeId"))

        val list = activity.findViewById<RecyclerView>(R.id.rv_container)!!
        // Child index 2 holds Blade Two, as the "b2" id checked below shows; the children before
        // it hold what is listed ahead of that comic.
        list.getChildAt(2).performClick()
        // The click's start of DetailActivity is posted, so the looper is idled before the intent
        // is read.
        ShadowLooper.idleMainLooper()
        val detail = shadowOf(activity.application).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component?.className)
        assertEquals("b2", detail.getStringExtra(DetailActivity.EXTRA_MANGA_ID))
    }

    @Test
    fun aFailedThemeShowsTheErrorLayout() {
        StandInServer.server.forget(PATH)
        // The msg "Theme gone" is what the error layout must show.
        StandInServer.server.answer(PATH, """{"code":1005,"msg":"Theme gone","data":{}}""")
        val activity = open("t8")
        val root = activity.window.decorView
        assertTrue("error not shown", waitUntil(15_000) {
            DiscoverSamples.layout(root)
            DiscoverSamples.texts(root).contains("Theme gone")
        })
    }

    companion object {
        const val PATH = "api/new/find/book/theme/detail"
        const val THEME = """{"code":1000,"msg":"ok","data":{"cover":"","description":"Sword stories","list":[""" +
            """{"mangaId":"b1","cover":"","name":"Blade One","description":"First"},""" +
            """{"mangaId":"b2","cover":"","name":"Blade Two","description":"Second"}]}}"""
    }
}
