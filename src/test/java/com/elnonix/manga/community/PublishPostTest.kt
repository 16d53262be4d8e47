package com.elnonix.manga.community

import com.elnonix.manga.community.activities.post.PostDetailActivity
import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.elnonix.manga.R
import com.elnonix.manga.comment.CommentTesting
import com.elnonix.manga.community.activities.CommunityActivity
import com.elnonix.manga.community.activities.post.PostActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppContext

/** Publishing a post (job 8): the composer, opened by the community home's publish button. */
@RunWith(RobolectricTestRunner::class)
class PublishPostTest {

    private fun openComposer(): PostActivity {
        val user = synchronized(AppContext.viewModelStore) { AppContext.viewModel(UserViewModel::class.java) }
        user.loggedIn.value = true
        try {
            val app = RuntimeEnvironment.getApplication()
            val home = Robolectric.buildActivity(
                CommunityActivity::class.java, Intent().setClassName(app, CommunityActivity::class.java.name)
            ).setup().get()
            CommentTesting.tap(home.binding.fabPublish)
            val next = shadowOf(home).nextStartedActivity
            assertEquals(PostActivity::class.java.name, next.component?.className)
            return Robolectric.buildActivity(PostActivity::class.java, next).setup().get()
        } finally {
            user.loggedIn.value = false
        }
    }

    private fun tapNext(activity: PostActivity) {
        activity.toolbar!!.menu.performIdentifierAction(R.id.menu_text, 0)
        CommentTesting.idle()
    }

    @Test
    fun writtenPostGoesOnToTheTopicChoiceAndItsPageOpensOncePublished() {
        val activity = openComposer()
        val editor = activity.binding.retContent
        editor.contentEditText!!.setText("  Ink week  ")
        val body = editor.container!!.getChildAt(1).findViewById<EditText>(R.id.edt_content_text)!!
        body.setText("Hi")

        // Under 6 characters of text Next goes nowhere.
        tapNext(activity)
        assertNull(shadowOf(activity).nextStartedActivity)

        body.setText("Hello sketchers")
        tapNext(activity)
        val next = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PostActivity.SELECT_TOPIC, next.intent.component?.className)
        assertEquals(258, next.requestCode)
        assertEquals("Ink week", next.intent.getStringExtra("post_title"))
        val content = JSONArray(next.intent.getStringExtra("post_content"))
        assertEquals(1, content.length())
        assertEquals("Hello sketchers", content.getJSONObject(0).getString("content"))

        // The published post's id comes back: its page opens and the composer closes.
        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, Intent().putExtra("post_id", 77L))
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(PostDetailActivity::class.java.name, page.component?.className)
        assertEquals(77L, page.getLongExtra("post_id", 0))
        assertTrue(activity.isFinishing)
    }
}
