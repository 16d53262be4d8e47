/*
 * Opens the topic page by class name, as the Topics tab does, with subject 9 and source type 0,
 * and feeds it canned subject detail answers. The post helper builds a post JSON string under
 * topic 9, with the requested number of cover pictures and one reply. The tests check that
 * shielded authors' posts are hidden, what the first request asks, joining and publishing from the
 * page, the cover row for a post with four pictures as rows are recycled, and a refused topic
 * closing the page.
 */
package com.elnonix.manga.community

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.comment.CommentTesting
import com.elnonix.manga.R
import com.elnonix.manga.community.activities.TopicDetailActivity
import com.elnonix.manga.community.activities.post.PostActivity
import com.elnonix.manga.community.fragment.topics.TopicsFragment
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppContext

/** The topic page, opened the way the Topics tab's grid opens it: by class name. */
@RunWith(RobolectricTestRunner::class)
class TopicPageTest {

    private val detail = "api/community/subject/detail"
    private val join = "api/community/user/concernsub"

    /**
     * Covers are named p1.jpg up to pN.jpg and coverCount equals pictures; with 0 the covers array
     * is empty.
     */
    private fun post(id: Int, user: String, content: String, pictures: Int = 0) =
        """{"id":$id,"content":"$content","likeCount":3,"user":{"userId":"$user","nickName":"N$user"},"sub":{"id":9,"name":"Sketches"},
           "covers":[${(1..pictures).joinToString(",") { """{"type":1,"content":"p$it.jpg","w":300,"h":300}""" }}],"coverCount":$pictures,
           "replyList":[{"nickName":"Ann","content":"nice","type":0}],"commentCount":1}"""

    private fun open(): TopicDetailActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app, TopicsFragment.TOPIC_DETAIL)
            .putExtra("subject_id", 9L).putExtra("source_type", 0)
        return Robolectric.buildActivity(TopicDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun topicShowsItsPostsAndJoins() {
        runBlocking { BaseDatabase.instance.shieldDao().insert("spammer") }
        CommentTesting.fresh(detail, join)
        CommentTesting.server.answer(detail, CommentTesting.ok(
            """{"sub":{"id":9,"name":"Sketches","hotCount":40,"joinCount":12,"isJoin":false},"nextPage":false,"timestamp":"70",
               "rewardsUsers":[{"nickName":"Fan1","content":"gave 5 gems"}],"mangaId":"m3",
               "list":[${post(1, "spammer", "Buy now")},${post(2, "u2", "My ink study")}]}"""
        ))
        val activity = open()

        assertTrue(waitUntil { CommentTesting.texts(activity.binding.root).contains("My ink study") })
        val texts = CommentTesting.texts(activity.binding.root)
        assertFalse(texts.contains("Buy now"))
        // The checked texts include joinCount 12, the unjoined label, u2's nickname, the reward
        // user and both sort tabs.
        assertTrue(texts.toString(), texts.containsAll(listOf("Sketches", "12", "Join", "Nu2", "Fan1", "Hottest", "Latest")))
        val asked = CommentTesting.posted(detail).first()
        assertEquals(9L, asked.getLong("id"))
        assertEquals(1, asked.getInt("type"))
        // The first request asks for timestamp "0" as a string, whatever timestamp the answer
        // carries.
        assertEquals("0", asked.getString("timestamp"))

        CommentTesting.server.answer(join, CommentTesting.ok("{}"))
        val user = synchronized(AppContext.viewModelStore) { AppContext.viewModel(UserViewModel::class.java) }
        user.loggedIn.value = true
        try {
            CommentTesting.tap(activity.binding.tvJoin)
            // Joining changes the label to "Joined" and adds one to the shown count, 12 to 13; the
            // request posts subId 9 with type 1.
            assertTrue(waitUntil { activity.binding.tvJoin.text == "Joined" })
            assertEquals("13", activity.binding.tvJoinCount.text.toString())
            val sent = CommentTesting.posted(join).single()
            assertEquals(9L, sent.getLong("subId"))
            assertEquals(1, sent.getInt("type"))

            // Publishing from the topic page starts the composer with this topic chosen.
            DetailTestSupport.touch(activity.binding.fabPublish)
            val composer = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
            assertEquals(PostActivity::class.java.name, composer.component?.className)
            // The composer gets this topic as a JSON string in post_topic, which is the extra the
            // topic choice screen reads.
            assertEquals(9L, org.json.JSONObject(composer.getStringExtra("post_topic")!!).getLong("id"))
        } finally {
            user.loggedIn.value = false
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // drags scroll this list only with native graphics
    fun postWithFourPicturesShowsThreeAndTheCount() {
        CommentTesting.fresh(detail)
        CommentTesting.server.answer(detail, CommentTesting.ok(
            """{"sub":{"id":9,"name":"Sketches"},"nextPage":false,"timestamp":"70",
               "list":[${post(2, "u2", "My ink study", 4)},${(3..14).joinToString(",") { post(it, "u$it", "Plain $it") }}]}"""
        ))
        val activity = open()

        assertTrue(waitUntil { CommentTesting.texts(activity.binding.root).contains("My ink study") })
        var row = CommentTesting.find(activity.binding.root, "My ink study")!!
        // The row is found by walking up from the text until a parent holds sdv_more, so the
        // lookups below stay inside that one post.
        while (row.findViewById<View>(R.id.sdv_more) == null) row = row.parent as View
        // With four pictures the row shows two covers and the more view; the count "4" sits inside
        // ll_cover.
        val shown = listOf(R.id.sdv_cover1, R.id.sdv_cover2, R.id.sdv_more).map { row.findViewById<View>(it)!! }
        for (picture in shown) assertTrue(DetailTestSupport.reach(picture))
        val count = row.findViewById<TextView>(R.id.tv_cover_count)!!
        assertTrue(DetailTestSupport.reach(count))
        assertEquals("4", count.text.toString())
        assertEquals(R.id.ll_cover, (count.parent as View).id)

        // Scrolled down by drags, the picture row is reused for posts with no picture: none shows a count.
        val list = row.parent as RecyclerView
        // Each pass drags the last child into view, which scrolls the list so rows get reused;
        // wherever a row's cover area is hidden, no visible count may remain from the four-picture
        // post.
        repeat(12) {
            DetailTestSupport.reach(list.getChildAt(list.childCount - 1))
            for (i in 0 until list.childCount) {
                val post = list.getChildAt(i)
                val shownCount = post.findViewById<TextView>(R.id.tv_cover_count)?.takeIf { it.isShown }?.text
                if (post.findViewById<View>(R.id.ll_cover)?.isShown == false) assertTrue(shownCount.isNullOrBlank())
            }
        }
        // Plain 14 is the last of the twelve plain posts, so finding it shows the drags reached
        // the end of the list.
        assertTrue(CommentTesting.find(list, "Plain 14") != null)
    }

    @Test
    fun goneTopicClosesThePage() {
        CommentTesting.fresh(detail)
        CommentTesting.server.answer(detail, CommentTesting.refused(1504, "Topic removed"))
        val activity = open()

        // A refusal of the detail closes the page and shows the server's message as a toast.
        assertTrue(waitUntil { activity.isFinishing })
        assertEquals("Topic removed", CommentTesting.toast())
    }
}
