/*
 * Opens MyTopicsActivity through an intent naming TopicsFragment.MY_TOPICS and checks the list of
 * joined topics that the sublist answer fills. The rows show topic names and join counts. The
 * first request starts from timestamp 0. A row tap starts the topic page with the topic's id, and
 * an empty answer shows the empty row. Each test sets the sublist answer before opening the
 * screen, because the screen sends the request while it is being set up.
 */
package com.elnonix.manga.community

import android.content.Intent
import com.elnonix.manga.comment.CommentTesting
import com.elnonix.manga.community.activities.MyTopicsActivity
import com.elnonix.manga.community.fragment.topics.TopicsFragment
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** My topics, opened the way the Topics tab's "more" button opens it: by class name. */
@RunWith(RobolectricTestRunner::class)
class MyTopicsTest {

    private val sublist = "api/community/user/sublist"

    private fun open(): MyTopicsActivity {
        val app = RuntimeEnvironment.getApplication()
        // The component is set from the MY_TOPICS name string, the same one the Topics tab starts,
        // instead of from the class reference.
        return Robolectric.buildActivity(MyTopicsActivity::class.java, Intent().setClassName(app, TopicsFragment.MY_TOPICS))
            .setup().get()
    }

    @Test
    fun joinedTopicsListAndOpenTheirPage() {
        CommentTesting.fresh(sublist)
        CommentTesting.server.answer(sublist, CommentTesting.ok(
            """{"nextPage":false,"timestamp":"8","list":[{"id":31,"name":"Sketches","joinCount":12},{"id":32,"name":"Cosplay"}]}"""
        ))
        val activity = open()

        assertTrue(waitUntil { CommentTesting.texts(activity.binding.root).contains("Cosplay") })
        val texts = CommentTesting.texts(activity.binding.root)
        // Only the first topic has a joinCount, so 12 is the only count looked for.
        assertTrue(texts.toString(), texts.containsAll(listOf("Sketches", "12")))
        assertEquals("My topics", activity.toolbar?.title)
        // first() is the earliest sublist body, the one sent on opening, which starts from
        // timestamp 0 and sends type 2.
        val asked = CommentTesting.posted(sublist).first()
        assertEquals("0", asked.getString("timestamp"))
        assertEquals(2, asked.getInt("type"))

        // Row 0 is the first topic, id 31; its tap should start the page named by TOPIC_DETAIL,
        // with 31 as subject_id.
        CommentTesting.tap(activity.binding.rvContainer.findViewHolderForAdapterPosition(0)!!.itemView)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TopicsFragment.TOPIC_DETAIL, next.component?.className)
        assertEquals(31L, next.getLongExtra("subject_id", 0))
    }

    @Test
    fun noJoinedTopicShowsTheEmptyRow() {
        CommentTesting.fresh(sublist)
        // The answer has no timestamp and an empty list, which the screen shows as its empty row
        // instead of topic rows.
        CommentTesting.server.answer(sublist, CommentTesting.ok("""{"nextPage":false,"list":[]}"""))
        val activity = open()

        assertTrue(waitUntil { CommentTesting.texts(activity.binding.root).contains("You have not joined a topic yet") })
    }
}
