package com.elnonix.manga.comment

import android.app.Activity
import android.content.Intent
import com.elnonix.manga.waitUntil
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommentsActivityTest {

    private val list = "api/v6/comment/list"

    private fun comment(id: String, name: String, content: String, likes: Int = 0, liked: Boolean = false) =
        """{"id":"$id","mangaId":"m1","userNickName":"$name","content":"$content","type":1,""" +
            """"isLike":$liked,"hotCount":$likes,"timestamp":1700000000000,"replyList":[],"replyCount":0}"""

    private fun page(vararg comments: String, next: Boolean = false) =
        CommentTesting.ok("""{"list":[${comments.joinToString(",")}],"nextPage":$next,"timestamp":"t1"}""")

    private fun open(extras: Intent.() -> Unit = {}): CommentsActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentsActivity::class.java)
            .putExtra("manga_id", "m1")
            .putExtra("manga_name", "Sea Tales")
        intent.extras()
        return Robolectric.buildActivity(CommentsActivity::class.java, intent).setup().get()
    }

    private fun shown(activity: CommentsActivity) = CommentTesting.texts(activity.binding.root)

    @Test
    fun showsHottestCommentsAndPostsOne() {
        CommentTesting.fresh(list, "api/v3/comment")
        CommentTesting.server.answer(list, page(comment("a", "Ann", "Loved it", likes = 12), comment("b", "Bo", "Too short")))
        val activity = open()

        assertTrue(waitUntil { shown(activity).contains("Too short") })
        val texts = shown(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Hottest", "Ann", "Loved it", "12", "Bo", "Too short")))
        val asked = CommentTesting.posted(list).first()
        assertEquals("m1", asked.getString("mangaId"))
        assertEquals(2, asked.getInt("type"))
        assertEquals("0", asked.getString("timestamp"))

        CommentTesting.server.answer("api/v3/comment", CommentTesting.ok(comment("n", "Me", "My take") .dropLast(1) + ""","code":1000}"""))
        activity.binding.etCommentsInput.setText("  My take ")
        CommentTesting.tap(activity.binding.tvCommentsSend)

        assertTrue(waitUntil { CommentTesting.toast() == "Sent" })
        val sent = CommentTesting.posted("api/v3/comment").single()
        assertEquals("m1", sent.getString("mangaId"))
        assertEquals("Sea Tales", sent.getString("mangaName"))
        assertEquals("My take", sent.getString("content"))
        assertEquals(1, sent.getInt("type"))
        assertEquals("", activity.binding.etCommentsInput.text.toString())

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitUntil { activity.isFinishing })
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("My take", JSONArray(result.resultIntent.getStringExtra("comment")).getJSONObject(0).getString("content"))
    }
}
