/*
 * Drives the post composer from the community home's publish button, then the topic choice screen
 * its Next opens, and finally the publish request. openComposer logs in only while the screens are
 * built and marks the community rules as agreed. openTopicChoice writes a fixed draft, "Ink week"
 * and "Hello sketchers", and replays the composer's started intent into a topic screen. tapNext
 * fires the toolbar's text action on either screen, then idles the main looper. The tests check
 * the intents and results passed between the screens, the JSON bodies posted for topics, uploads
 * and posts, and how the screens show refusals, mutes, recreation and a backspace in the editor.
 */
package com.elnonix.manga.community

import com.elnonix.manga.community.activities.post.PostDetailActivity
import android.app.Activity
import android.net.Uri
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.comment.CommentTesting
import com.elnonix.manga.community.activities.CommunityActivity
import com.elnonix.manga.community.activities.post.PostActivity
import com.elnonix.manga.community.activities.post.SelectTopicActivity
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.waitUntil
import com.google.android.material.chip.ChipGroup
import org.json.JSONArray
import com.elnonix.manga.libbase.view.MuteDialog
import java.io.ByteArrayInputStream
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppContext
import unnamed.AppSettings

/** Publishing a post: the composer, opened by the community home's publish button. */
@RunWith(RobolectricTestRunner::class)
class PublishPostTest {

    /**
     * Login is reset in the finally block, but communityPolicyAgreed is left set, so later tests
     * in the same run also skip the rules prompt.
     */
    private fun openComposer(): PostActivity {
        val user = synchronized(AppContext.viewModelStore) { AppContext.viewModel(UserViewModel::class.java) }
        user.loggedIn.value = true
        // The user accepted the community rules before (CommunityPolicyTest shows the first time).
        AppSettings.communityPolicyAgreed = true
        try {
            val app = RuntimeEnvironment.getApplication()
            val home = Robolectric.buildActivity(
                CommunityActivity::class.java, Intent().setClassName(app, CommunityActivity::class.java.name)
            ).setup().get()
            DetailTestSupport.touch(home.binding.fabPublish)
            val next = shadowOf(home).nextStartedActivity
            assertEquals(PostActivity::class.java.name, next.component?.className)
            return Robolectric.buildActivity(PostActivity::class.java, next).setup().get()
        } finally {
            user.loggedIn.value = false
        }
    }

    /**
     * The cast means only activities built on BaseActivity with a toolbar can be passed; the idle
     * runs work posted by the menu action before the caller checks what it started.
     */
    private fun tapNext(activity: android.app.Activity) {
        (activity as com.elnonix.manga.libbase.BaseActivity<*>).toolbar!!.menu.performIdentifierAction(R.id.menu_text, 0)
        CommentTesting.idle()
    }

    /** The topic choice as the composer's Next opens it, for a draft "Ink week" / "Hello sketchers". */
    private fun openTopicChoice(): SelectTopicActivity {
        // Container child 1 holds the first text block, so the body editor is looked up there
        // rather than by position in the contents list.
        val composer = openComposer()
        composer.binding.retContent.contentEditText!!.setText("Ink week")
        composer.binding.retContent.container!!.getChildAt(1).findViewById<EditText>(R.id.edt_content_text)!!
            .setText("Hello sketchers")
        tapNext(composer)
        val next = shadowOf(composer).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(SelectTopicActivity::class.java, next).setup().get()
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
        // The topic screen is started for a result, so the assertion reads
        // nextStartedActivityForResult; a plain start would leave it null.
        val next = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PostActivity.SELECT_TOPIC, next.intent.component?.className)
        assertEquals(258, next.requestCode)
        assertEquals("Ink week", next.intent.getStringExtra("post_title"))
        // The content extra is a JSON array string holding only the body block; the title travels
        // in its own extra.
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

    @Test
    fun topicChoicePublishesTheDraftWithAJoinedTopic() {
        val sublist = "api/community/user/sublist"
        val pub = "api/community/post/pub"
        CommentTesting.fresh(sublist, pub)
        CommentTesting.server.answer(sublist, CommentTesting.ok("""{"list":[{"id":31,"name":"Sketches"}]}"""))
        CommentTesting.server.answer(pub, CommentTesting.ok("""{"id":88}"""))
        val activity = openTopicChoice()
        val joined = activity.findViewById<ChipGroup>(R.id.chip_joined)!!
        // The joined chips come from the sublist answer, so the test waits until the single chip
        // for topic 31 exists before tapping it.
        assertTrue(waitUntil { joined.childCount == 1 })

        CommentTesting.tap(joined.getChildAt(0))
        tapNext(activity)
        // Publishing finishes the topic screen with RESULT_OK, and its result carries the id from
        // the pub answer, 88.
        assertTrue(waitUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(88L, shadowOf(activity).resultIntent.getLongExtra("post_id", 0))
        // Exactly one publish request is expected; its body combines the draft's title and content
        // with the chosen topic's id.
        val sent = CommentTesting.posted(pub).single()
        assertEquals("Ink week", sent.getString("title"))
        assertEquals(31L, sent.getJSONArray("subs").getJSONObject(0).getLong("id"))
        assertEquals("Hello sketchers", sent.getJSONArray("content").getJSONObject(0).getString("content"))
    }

    @Test
    fun topicsChosenBesideTheDraftsTopicOutliveARecreatedScreen() {
        val sublist = "api/community/user/sublist"
        CommentTesting.fresh(sublist)
        CommentTesting.server.answer(sublist, CommentTesting.ok("""{"list":[{"id":31,"name":"Sketches"}]}"""))
        // The draft was written from topic 12's page, so the choice opens with that topic.
        val intent = Intent(openTopicChoice().intent).putExtra("post_topic", """{"id":12,"name":"Ink"}""")
        // The screen is built from the copied intent with the draft's topic added, and it is kept
        // as a controller so it can be recreated later.
        val screen = Robolectric.buildActivity(SelectTopicActivity::class.java, intent).setup()
        val joined = screen.get().findViewById<ChipGroup>(R.id.chip_joined)!!
        assertTrue(waitUntil { joined.childCount == 1 })
        CommentTesting.tap(joined.getChildAt(0))
        // The draft's topic comes first and the tapped joined topic follows it, in the order they
        // were chosen.
        assertEquals(listOf(12L, 31L), screen.get().selectedTopics.map { it.id })

        // A turn of the device makes the screen anew; both topics stay chosen.
        screen.recreate()
        // The idle lets the recreated screen finish setting up before its selection and chips are
        // read.
        CommentTesting.idle()
        assertEquals(listOf(12L, 31L), screen.get().selectedTopics.map { it.id })
        assertEquals(2, screen.get().findViewById<ChipGroup>(R.id.chip_selected)!!.childCount)
    }

    @Test
    fun newTopicIsCreatedFromTheSearchAndARefusedPostKeepsTheChoiceOpen() {
        val search = "api/community/subject/search"
        val create = "api/community/subject/pub"
        val pub = "api/community/post/pub"
        CommentTesting.fresh(search, create, pub)
        // The search answer reports a new name with no matches; the list still shows one row,
        // which is the row that creates the topic.
        CommentTesting.server.answer(search, CommentTesting.ok("""{"isNew":true,"list":[]}"""))
        CommentTesting.server.answer(create, CommentTesting.ok("""{"id":5}"""))
        CommentTesting.server.answer(pub, CommentTesting.refused(1302, "Posting is paused"))
        val activity = openTopicChoice()
        // Nothing is sent before a topic is chosen.
        tapNext(activity)
        // With no topic chosen, Next must not reach the publish path at all.
        assertTrue(CommentTesting.server.receivedAt(pub).isEmpty())

        val input = activity.findViewById<EditText>(R.id.et_input)!!
        input.setText("Ink")
        // The search starts from the keyboard's search action; the typed name is posted as the
        // request's name.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = activity.findViewById<RecyclerView>(R.id.rv_search)!!
        assertTrue(waitUntil { results.childCount == 1 })
        assertEquals("Ink", CommentTesting.posted(search).single().getString("name"))
        // Tapping the create row posts the name to the create path, and the returned id 5 becomes
        // the selected chip used later in subs.
        CommentTesting.tap(results.getChildAt(0))
        assertTrue(waitUntil { activity.findViewById<ChipGroup>(R.id.chip_selected)!!.childCount == 1 })
        assertEquals("Ink", CommentTesting.posted(create).single().getString("name"))

        tapNext(activity)
        // A refused publish is shown as a toast carrying the server's message, and the screen
        // stays open so the choice can be tried again.
        assertTrue(waitUntil { CommentTesting.toast() == "Posting is paused" })
        assertEquals(5L, CommentTesting.posted(pub).single().getJSONArray("subs").getJSONObject(0).getLong("id"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aPictureFromThePickerIsUploadedAndPublished() {
        val sublist = "api/community/user/sublist"
        val pub = "api/community/post/pub"
        CommentTesting.fresh(sublist, pub, "")
        CommentTesting.server.answer(sublist, CommentTesting.ok("""{"list":[{"id":31,"name":"Sketches"}]}"""))
        // The upload answer gives the stored picture's path and size; the published content should
        // carry exactly these, as checked at the end.
        CommentTesting.server.answer("", CommentTesting.ok("""{"list":[{"type":2,"content":"post/ink.jpg","w":640,"h":480}]}"""))
        CommentTesting.server.answer(pub, CommentTesting.ok("""{"id":89}"""))
        val composer = openComposer()
        composer.binding.retContent.contentEditText!!.setText("Ink week")
        composer.binding.retContent.container!!.getChildAt(1).findViewById<EditText>(R.id.edt_content_text)!!
            .setText("Hello sketchers")
        // The photo picker hands back a content uri (no file path) for the picked photo.
        val photo = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/1000")
        // Any readable bytes will do here; the test checks the requests and the published content,
        // never the bytes themselves.
        shadowOf(composer.contentResolver).registerInputStream(photo, ByteArrayInputStream(ByteArray(64) { it.toByte() }))
        // Add image opens the composer's dialog; its gallery option starts the picker for a
        // result, and the uri is delivered back as the result's data.
        CommentTesting.tap(composer.binding.llAddImg)
        CommentTesting.tap(composer.avatarDialog!!.findViewById(R.id.iv_select_from_gallery)!!)
        val picker = shadowOf(composer).nextStartedActivityForResult
        shadowOf(composer).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo))
        CommentTesting.idle()
        tapNext(composer)
        val next = shadowOf(composer).nextStartedActivityForResult.intent
        val activity = Robolectric.buildActivity(SelectTopicActivity::class.java, next).setup().get()
        val joined = activity.findViewById<ChipGroup>(R.id.chip_joined)!!
        assertTrue(waitUntil { joined.childCount == 1 })

        CommentTesting.tap(joined.getChildAt(0))
        tapNext(activity)
        assertTrue(waitUntil { activity.isFinishing })
        assertEquals(89L, shadowOf(activity).resultIntent.getLongExtra("post_id", 0))
        assertEquals(1, CommentTesting.server.receivedAt("").size)
        val picture = CommentTesting.posted(pub).single().getJSONArray("content")
            .let { all -> (0 until all.length()).map { all.getJSONObject(it) } }.single { it.getInt("type") > 1 }
        assertEquals("post/ink.jpg", picture.getString("content"))
        assertEquals(640, picture.getInt("w"))
    }

    @Test
    fun aMutedAuthorIsToldUntilWhen() {
        val sublist = "api/community/user/sublist"
        val pub = "api/community/post/pub"
        CommentTesting.fresh(sublist, pub)
        CommentTesting.server.answer(sublist, CommentTesting.ok("""{"list":[{"id":31,"name":"Sketches"}]}"""))
        // 2027-03-01: the answer's data carries the refusal's code and the mute's end.
        CommentTesting.server.answer(pub, CommentTesting.ok("""{"code":2005,"msg":"Muted","expireTime":1803902400000}"""))
        val activity = openTopicChoice()
        val joined = activity.findViewById<ChipGroup>(R.id.chip_joined)!!
        assertTrue(waitUntil { joined.childCount == 1 })

        CommentTesting.tap(joined.getChildAt(0))
        tapNext(activity)
        // The mute is shown as a MuteDialog, not a toast, and the screen stays open.
        assertTrue(waitUntil { ShadowDialog.getLatestDialog() is MuteDialog })
        val shown = CommentTesting.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        // The assertion message prints every shown text, so a failure shows what the dialog said.
        assertTrue(shown.toString(), shown.any { it.startsWith("Muted until") && it.contains("2027") })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backspaceAtTheStartOfWrittenTextKeepsTheText() {
        val composer = openComposer()
        val editor = composer.binding.retContent
        editor.container!!.getChildAt(1).findViewById<EditText>(R.id.edt_content_text)!!.setText("Hello sketchers")
        val photo = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/1001")
        shadowOf(composer.contentResolver).registerInputStream(photo, ByteArrayInputStream(ByteArray(64) { it.toByte() }))
        CommentTesting.tap(composer.binding.llAddImg)
        CommentTesting.tap(composer.avatarDialog!!.findViewById(R.id.iv_select_from_gallery)!!)
        val picker = shadowOf(composer).nextStartedActivityForResult
        // Picking a photo places a picture block above the text block, which moves the text to a
        // later index in contents.
        shadowOf(composer).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo))
        CommentTesting.idle()
        // The picture stands above the text; a backspace with the cursor at the text's start.
        val index = editor.contents.indexOfFirst { it.content == "Hello sketchers" }
        assertTrue(index > 0)
        // Container children run one ahead of the contents list (child 1 held contents 0 earlier),
        // hence index + 1.
        val body = editor.container!!.getChildAt(index + 1).findViewById<EditText>(R.id.edt_content_text)!!
        body.setSelection(0)
        // A delete of one character before a cursor at offset 0 is how a backspace arrives through
        // the input connection; the text block must keep its index rather than being removed or
        // merged with the picture.
        body.onCreateInputConnection(EditorInfo())!!.deleteSurroundingText(1, 0)
        CommentTesting.idle()

        assertEquals(index, editor.contents.indexOfFirst { it.content == "Hello sketchers" })
    }
}
