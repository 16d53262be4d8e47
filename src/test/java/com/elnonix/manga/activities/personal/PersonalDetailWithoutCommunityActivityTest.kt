package com.elnonix.manga.activities.personal

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.elnonix.manga.R
import com.elnonix.manga.comment.CommentTesting
import com.elnonix.manga.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext
import unnamed.AppSettings
import java.time.Duration

/** The user page without community: built, not reached (the tree names no opener), so it is started directly. */
@RunWith(RobolectricTestRunner::class)
class PersonalDetailWithoutCommunityActivityTest {

    private val info = "api/new/user/userInfo"
    private val favorites = "api/new/user/likebook/byuserid/list"
    private val report = "api/community/user/sub/report"

    private fun open(userId: String, type: Int): PersonalDetailWithoutCommunityActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PersonalDetailWithoutCommunityActivity::class.java)
            .putExtra("user_id", userId).putExtra("user_type", type)
        return Robolectric.buildActivity(PersonalDetailWithoutCommunityActivity::class.java, intent).setup().get()
    }

    @After
    fun loggedOut() {
        AppSettings.token = ""
        AppSettings.userId = "0"
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    @Test
    fun anotherUsersPageShowsTheProfileAndReportsTheUser() {
        CommentTesting.fresh(info, favorites, report)
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-mia"
        AppSettings.userId = "u-mia"
        CommentTesting.server.answer(
            info, CommentTesting.ok(
                """{"user":{"userId":"u7","nickName":"Kay","type":2,"following":3,"followers":12,"describe":"",""" +
                    """"vipLevel":2,"role":1},"works":[{"mangaId":"m9","name":"Kay's Saga"},{"mangaId":"m8","name":"Kay's Sea"}]}"""
            )
        )
        CommentTesting.server.answer(favorites, CommentTesting.ok("""{"list":[{"id":"b1","name":"Sea Tales","cover":""}]}"""))
        val activity = open("u7", 1)
        val shown = { CommentTesting.texts(activity.binding.root) }

        assertTrue(waitUntil { shown().contains("Kay") && shown().contains("Works (2)") })
        assertTrue(shown().toString(), shown().containsAll(listOf("No introduction yet", "12", "3", "Favorites")))
        assertEquals(View.VISIBLE, activity.binding.ivRole.visibility)
        assertEquals(R.drawable.bg_vip_frame_01, shadowOf(activity.binding.ivVipFrame.drawable).createdFromResId)
        assertEquals("u7", CommentTesting.posted(info).last().getString("userId"))
        // The page's menu lines find no item when the profile comes before the toolbar's menu is made
        // (as it can under Robolectric's start); once the menu is made (its frame run), the page's own
        // reload applies the profile again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(waitUntil { activity.toolbar!!.menu.size() > 0 })
        activity.refreshAfterNetworkRestore()
        val menu = activity.toolbar!!.menu
        assertTrue(waitUntil { menu.findItem(R.id.menu_report).isVisible && !menu.findItem(R.id.menu_edit).isVisible })

        // Report: the confirm dialog, then the report of this user (type 4) and the thanks.
        menu.performIdentifierAction(R.id.menu_report, 0)
        CommentTesting.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitUntil { CommentTesting.server.receivedAt(report).isNotEmpty() })
        val sent = CommentTesting.posted(report).single()
        assertEquals(4, sent.getInt("type"))
        assertEquals("u7", sent.getString("toUserId"))
        assertEquals("Kay", sent.getString("toNickName"))
        // Any toast shown, not only the latest: a later answer of the page may toast after it.
        assertTrue(waitUntil { ShadowToast.showedToast("Reported, thank you") })
    }

    @Test
    fun anAuthorPageWithoutAnIdClosesWithItsToast() {
        CommentTesting.fresh(info)
        val activity = open(" ", 2)

        assertTrue(activity.isFinishing)
        assertEquals("The author's page is not ready yet", CommentTesting.toast())
        assertTrue(CommentTesting.server.receivedAt(info).isEmpty())
    }
}
