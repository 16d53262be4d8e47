/*
 * Feeds ThemeActivity a two-theme list from StandInServer and checks the rows it builds. The
 * titles and descriptions show, and a theme with two covers leaves its third cover slot INVISIBLE.
 * Only the theme that has comics opens ThemeDetailActivity, and it passes its id.
 */
package com.elnonix.manga.activities.theme

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.explore.theme.ThemeDetailActivity
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The legacy theme list (built, not reached: nothing in the tree opens it), started directly. */
@RunWith(RobolectricTestRunner::class)
class ThemeActivityTest {
    private val server = StandInServer.server

    /**
     * Measuring and laying out at 1080 by 3000 makes RecyclerView create and bind its rows, so
     * childCount and findViewById see them.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0); list.layout(0, 0, 1080, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun theThemesShowAndARowWithCoversOpensItsTheme() {
        server.forget(LIST)
        server.answer(
            LIST, """{"code":1000,"msg":"ok","data":{"nextPage":false,"timestamp":1700000000000,"list":[""" +
                """{"id":"t1","name":"Sword Tales","description":"Blades and duels","list":[{"mangaId":"m1","cover":"c1"},{"mangaId":"m2","cover":"c2"}]},""" +
                """{"id":"t2","name":"Empty Shelf","description":"No comics yet","list":[]}]}}"""
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), ThemeActivity::class.java).putExtra("title", "Themes")
        val page = Robolectric.buildActivity(ThemeActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_container)!!
        // The list can be laid out before the themes arrive, so the wait also requires the first
        // row to be a theme row holding tv_title.
        assertTrue(waitUntil { rows(list).size >= 2 && rows(list)[0].findViewById<TextView>(R.id.tv_title) != null })
        assertEquals("Sword Tales", rows(list)[0].findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("No comics yet", rows(list)[1].findViewById<TextView>(R.id.tv_info)!!.text.toString())
        // Sword Tales has two comics, so its third cover slot is INVISIBLE: hidden, but still
        // keeping its space.
        assertEquals(View.INVISIBLE, rows(list)[0].findViewById<View>(R.id.iv_img_three)!!.visibility)

        // Moves the main looper 600 ms on, past the 500 ms click guard the category tests also
        // wait out, before the row taps below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        DetailTestSupport.freshClickRule()
        // A theme without comics gets no click.
        rows(list)[1].performClick()
        assertNull(shadowOf(page).nextStartedActivity)
        rows(list)[0].performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(ThemeDetailActivity::class.java.name, next.component?.className)
        // The id t1 from the answer travels as the themeId extra.
        assertEquals("t1", next.getStringExtra("themeId"))
    }

    private companion object {
        const val LIST = "api/new/find/book/theme/list"
    }
}
