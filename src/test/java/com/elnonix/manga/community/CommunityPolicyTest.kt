/*
 * Checks, under Robolectric, that the post composer's Next action asks for the community rules
 * dialog until the reader accepts it, and that the dialog's error view can reload its page.
 * openComposer logs the shared user in just long enough to open the community home, touch its
 * publish button and build the PostActivity that touch started. tapNext fires the Next menu item
 * and hands back the latest rules dialog. topicChoice reads the last screen the composer started
 * for a result. Agreement is read back from AppSettings.communityPolicyAgreed, which must still be
 * false after a cancel.
 */
package com.elnonix.manga.community

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.comment.CommentTesting
import com.elnonix.manga.community.activities.CommunityActivity
import com.elnonix.manga.community.activities.post.PostActivity
import com.elnonix.manga.community.view.CommunityPolicyDialog
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.viewmodel.UserViewModel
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
import org.robolectric.shadows.ShadowDialog
import unnamed.AppContext
import unnamed.AppSettings

/** Community policy consent: the composer's Next asks for it before the first post. */
@RunWith(RobolectricTestRunner::class)
class CommunityPolicyTest {

    /**
     * The login is set only while the home screen and composer are built, and finally resets it
     * even when a build throws, so the shared UserViewModel does not stay logged in for later
     * tests.
     */
    private fun openComposer(): PostActivity {
        val user = synchronized(AppContext.viewModelStore) { AppContext.viewModel(UserViewModel::class.java) }
        user.loggedIn.value = true
        try {
            val app = RuntimeEnvironment.getApplication()
            val home = Robolectric.buildActivity(
                CommunityActivity::class.java, Intent().setClassName(app, CommunityActivity::class.java.name)
            ).setup().get()
            // The publish button only records a started intent in Robolectric; that intent is
            // taken from the home's shadow and built into a live PostActivity.
            DetailTestSupport.touch(home.binding.fabPublish)
            return Robolectric.buildActivity(PostActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        } finally {
            user.loggedIn.value = false
        }
    }

    private fun tapNext(composer: PostActivity): CommunityPolicyDialog? {
        // Fires the Next item (menu_text) straight through the toolbar menu; idling afterwards
        // runs the click's posted work, so a dialog it raises is shown before it is read.
        composer.toolbar!!.menu.performIdentifierAction(R.id.menu_text, 0)
        CommentTesting.idle()
        // The as? cast gives null when the latest dialog is of another type or none exists. A
        // dialog shown by an earlier tap can still be returned here, which is why the test
        // compares identity for the second tap.
        return ShadowDialog.getLatestDialog() as? CommunityPolicyDialog
    }

    /** The last screen the composer started for a result (the topic choice), or null. */
    private fun topicChoice(composer: PostActivity): String? =
        generateSequence { shadowOf(composer).nextStartedActivityForResult }.lastOrNull()
            ?.intent?.component?.className?.takeIf { it == PostActivity.SELECT_TOPIC }

    @Test
    fun rulesAreAcceptedOnceBeforeThePostGoesOn() {
        val composer = openComposer()
        // A title and a body text are both filled in, the body in the text field of the
        // container's second child, so the post is not empty when Next is tapped.
        composer.binding.retContent.contentEditText!!.setText("Ink week")
        composer.binding.retContent.container!!.getChildAt(1).findViewById<EditText>(R.id.edt_content_text)!!
            .setText("Hello sketchers")

        // Cancel closes the rules and the post stays in the composer.
        val first = tapNext(composer)!!
        assertTrue(first.isShowing)
        val page = first.findViewById<FrameLayout>(R.id.fl_container)!!.getChildAt(0) as WebView
        // The dialog's WebView is the first child of fl_container; the URL it last loaded ending
        // in community_agreement.html shows the rules page was asked for.
        assertTrue(shadowOf(page).lastLoadedUrl.endsWith("community_agreement.html"))
        CommentTesting.tap(first.findViewById<View>(R.id.tv_cancel)!!)
        assertFalse(first.isShowing)
        assertNull(topicChoice(composer))
        // Cancel must not store agreement, or the next Next would skip the dialog.
        assertFalse(AppSettings.communityPolicyAgreed)

        // Agree: the post goes on to the topic choice, and the next time no rules are asked.
        val second = tapNext(composer)!!
        // The second tap builds a new dialog; the identity check tells it apart from the dismissed
        // first one.
        assertTrue(second !== first && second.isShowing)
        CommentTesting.tap(second.findViewById<View>(R.id.tv_confirm)!!)
        assertEquals(PostActivity.SELECT_TOPIC, topicChoice(composer))
        assertTrue(AppSettings.communityPolicyAgreed)
        // Once agreed, Next raises no new dialog: the latest dialog is still the second one, and
        // the topic choice is started again.
        tapNext(composer)
        assertEquals(second, ShadowDialog.getLatestDialog())
        assertEquals(PostActivity.SELECT_TOPIC, topicChoice(composer))
    }

    @Test
    fun failedRulesPageShowsTheErrorViewWhoseRetryReloads() {
        val composer = openComposer()
        // Shown directly rather than through Next, the dialog appears whatever the stored
        // agreement flag holds.
        val dialog = CommunityPolicyDialog(composer).apply { show() }
        val page = dialog.findViewById<FrameLayout>(R.id.fl_container)!!.getChildAt(0) as WebView
        // loadContent is given the error code -101, for which the error view is expected to read
        // "No network connection".
        dialog.loadContent(-101)
        assertEquals("No network connection", dialog.findViewById<TextView>(R.id.empty_tv_status)!!.text.toString())
        // The reload count is taken just before the retry, so the check holds whatever loads the
        // page made earlier.
        val loads = shadowOf(page).reloadInvocations
        dialog.findViewById<View>(R.id.empty_btn_retry)!!.performClick()
        assertEquals(loads + 1, shadowOf(page).reloadInvocations)
    }
}
