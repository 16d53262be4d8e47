/*
 * Opens UpdateActivity and checks that its pager starts on today's tab, numbered from Calendar's
 * DAY_OF_WEEK minus one. It waits for that tab's UpdateFragment to fill from the popular answer,
 * and checks that a request asked for today's day and that a comic marked isNew shows icon_up.
 * Tapping the row must start JumpHelper.READER with the comic's id and a source type.
 */
package com.elnonix.manga.explore.update

import android.content.Intent
import android.view.View
import com.elnonix.manga.StandInServer
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.util.JumpHelper
import com.elnonix.manga.waitUntil
import java.util.Calendar
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The weekly update schedule: a tab a weekday, today's first, each with that day's comics. */
@RunWith(RobolectricTestRunner::class)
class UpdateActivityTest {

    @Test
    fun todaysTabShowsTheComicsUpdatedTodayAndATapOpensTheReader() {
        StandInServer.server.answer("api/new/find/v1/popular", POPULAR)
        // Only requests sent after this count are inspected, through drop(before), so older
        // requests on the path cannot satisfy the day check.
        val before = StandInServer.server.receivedAt("api/new/find/v1/popular").size
        val activity = Robolectric.buildActivity(
            UpdateActivity::class.java, Intent(RuntimeEnvironment.getApplication(), UpdateActivity::class.java)
        ).setup().get()
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Wednesday (4) gives tab 3.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(com.elnonix.manga.R.id.vp_container)
        assertEquals(today, pager!!.currentItem)

        var page: UpdateFragment? = null
        val root = activity.window.decorView
        assertTrue("comics not shown", waitUntil(15_000) {
            // The pager can keep several day fragments alive, so the one at today's position with
            // a non-empty adapter is picked.
            page = activity.supportFragmentManager.fragments.filterIsInstance<UpdateFragment>()
                .firstOrNull { it.position == today && (it.adapter?.itemCount ?: 0) > 0 }
            DiscoverSamples.layout(root)
            page != null && DiscoverSamples.texts(root).containsAll(listOf("Fresh Comic", "Ch. 12"))
        })
        // The day asked for is today's tab (0 Sunday).
        assertTrue(StandInServer.server.receivedAt("api/new/find/v1/popular").drop(before)
            .any { JSONObject(it.body).getInt("day") == today })
        // Today's tab marks a comic updated today.
        val list = page!!.binding!!.rvContainer
        // The answer sets isNew true for u1, and today's tab shows icon_up on its row.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(com.elnonix.manga.R.id.icon_up)!!.visibility)

        list.getChildAt(0).performClick()
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below can still
        // take it.
        assertTrue(waitUntil(5_000) {
            shadowOf(activity.application).peekNextStartedActivity()?.component?.className == JumpHelper.READER
        })
        val reader = shadowOf(activity.application).nextStartedActivity
        assertEquals("u1", reader.getStringExtra("manga_id"))
        assertEquals(9, reader.getIntExtra("source_type", 0))
    }

    companion object {
        const val POPULAR = """{"code":1000,"msg":"ok","data":{"list":[""" +
            """{"mangaId":"u1","name":"Fresh Comic","cover":"","lastChapterName":"Ch. 12","isNew":true}]}}"""
    }
}
