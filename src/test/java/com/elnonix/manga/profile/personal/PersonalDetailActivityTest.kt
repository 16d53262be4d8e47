/*
 * Checks a user's home page and the fans and followings list against answers queued through the
 * comment tests' shared server. The home page is started by class name with a user id and type. It
 * asks for the profile and the public favourites, and each tap is checked by the intent it starts.
 * Other tests cover a private favourites list, a refused profile, an anonymous id that closes the
 * page before any request, and following and unfollowing from the list. Their requests are read
 * back as posted JSON bodies.
 */
package com.elnonix.manga.profile.personal

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.comment.CommentTesting
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import unnamed.AppContext
import unnamed.UiUtils
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class PersonalDetailActivityTest {

    /**
     * Paths queued and read back through the shared server: the profile, the public favourites, a
     * follow list used for both fans and followings, and the follow toggle.
     */
    private val info = "api/new/user/userInfo"
    private val favorites = "api/new/user/likebook/byuserid/list"
    private val followers = "api/new/user/follower/list"
    private val follow = "api/new/user/follower"

    /** Started the way the comments list and the profile tab start it: by class name. */
    private fun open(userId: String): PersonalDetailActivity {
        val app = RuntimeEnvironment.getApplication()
        // The extras become the request: user_id goes out as userId, and user_type 1 as userType
        // 1.
        val intent = Intent().setClassName(app, "com.elnonix.manga.profile.personal.PersonalDetailActivity")
            .putExtra("user_id", userId)
            .putExtra("user_type", 1)
        return Robolectric.buildActivity(PersonalDetailActivity::class.java, intent).setup().get()
    }

    private fun shown(activity: PersonalDetailActivity) = CommentTesting.texts(activity.binding.root)

    /**
     * One profile answer reused by three tests: 12 followers, 3 following and one work, which the
     * page titles "Works (1)".
     */
    private val kay = CommentTesting.ok(
        """{"user":{"userId":"u7","nickName":"Kay","following":3,"followers":12,"describe":"Sea stories"},""" +
            """"works":[{"mangaId":"m9","cover":"","name":"Kay's Saga","lastCpName":"Ep 3"}]}"""
    )

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun userHomeShowsProfileAndPublicFavorites() {
        CommentTesting.fresh(info, favorites)
        CommentTesting.server.answer(info, kay)
        CommentTesting.server.answer(
            favorites,
            CommentTesting.ok("""{"list":[{"mangaId":"b1","name":"Sea Tales","cover":"","category":["Drama","Sea","Old"]}]}""")
        )
        val activity = open("u7")

        assertTrue(waitUntil { shown(activity).contains("Sea Tales") && shown(activity).contains("Kay") })
        val texts = shown(activity)
        // "Drama/Sea" is matched as a whole text, so of the three categories only the first two
        // are shown, joined by a slash.
        assertTrue(texts.toString(), texts.containsAll(listOf("Kay", "Sea stories", "12", "3", "Works (1)", "Kay's Saga", "Favorites", "Drama/Sea")))
        val asked = CommentTesting.posted(info).last()
        assertEquals("u7", asked.getString("userId"))
        assertEquals(1, asked.getInt("userType"))
        assertEquals("u7", CommentTesting.posted(favorites).last().getString("userId"))

        // The fans count, below the toolbar and the avatar, opens the fans list of this
        // user at a touch.
        UiUtils.lastClickTime = 0
        DetailTestSupport.touch(activity.binding.llFollower)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PersonalFollowDetailActivity::class.java.name, next.component?.className)
        assertEquals("u7", next.getStringExtra("user_id"))
        // The follow flag false marks the fans list rather than the followings.
        assertEquals(false, next.getBooleanExtra("follow", true))

        // An author's work opens its detail page.
        CommentTesting.tap(activity.binding.rvWorks.findViewHolderForAdapterPosition(0)!!.itemView)
        // Waits until some activity has been started instead of reading the intent at once.
        assertTrue(waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals("m9", shadowOf(activity).nextStartedActivity.getStringExtra("manga_id"))

        // A favourite opens its detail page as a visit from the user's favourites (source 66).
        var favorite = CommentTesting.find(activity.binding.root, "Sea Tales")!!
        // Climbs from the title text to the row view that is the RecyclerView's direct child, so
        // the tap lands on the row itself.
        while (favorite.parent !is RecyclerView) favorite = favorite.parent as View
        CommentTesting.tap(favorite)
        assertTrue(waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals("b1", detail.getStringExtra("manga_id"))
        assertEquals(66, detail.getIntExtra("source_type", 0))
    }

    @Test
    fun privateFavoritesShowThePrivacyCard() {
        CommentTesting.fresh(info, favorites)
        CommentTesting.server.answer(info, kay)
        // A refusal with code 1502 on the favourites path turns that section into the privacy
        // card.
        CommentTesting.server.answer(favorites, CommentTesting.refused(1502, "private"))
        val activity = open("u7")

        assertTrue(waitUntil { shown(activity).contains("This list is private") })
    }

    @Test
    fun failedProfileLoadShowsTheErrorWithItsMessage() {
        CommentTesting.fresh(info, favorites)
        // The refusal's msg is what the page shows in place of the profile.
        CommentTesting.server.answer(info, CommentTesting.refused(1302, "No such user"))
        CommentTesting.server.answer(favorites, CommentTesting.ok("""{"list":[]}"""))
        val activity = open("u404")

        assertTrue(waitUntil { shown(activity).contains("No such user") })
    }

    @Test
    fun anonymousUserHasNoPageAndCloses() {
        CommentTesting.fresh(info)
        // User id "0" counts as anonymous: the page finishes during setup with a toast and sends
        // no profile request.
        val activity = open("0")

        assertTrue(activity.isFinishing)
        assertEquals("This user is anonymous", CommentTesting.toast())
        assertTrue(CommentTesting.server.receivedAt(info).isEmpty())
    }

    @Test
    fun fansListShowsUsersAndFollowsOneBack() {
        CommentTesting.fresh(followers, follow)
        CommentTesting.server.answer(
            followers,
            CommentTesting.ok(
                """{"list":[{"userId":"a1","userType":1,"nickName":"Ann","follower":false},""" +
                    """{"userId":"b2","userType":1,"nickName":"Bo","follower":true}],"nextPage":false,"timestamp":9,"count":2}"""
            )
        )
        CommentTesting.server.answer(follow, CommentTesting.ok("""{"follower":2}"""))
        val intent = Intent(RuntimeEnvironment.getApplication(), PersonalFollowDetailActivity::class.java)
            .putExtra("user_id", "u7").putExtra("user_name", "Kay").putExtra("follow", false)
        val activity = Robolectric.buildActivity(PersonalFollowDetailActivity::class.java, intent).setup().get()

        assertTrue(
            CommentTesting.texts(activity.binding.root).toString() + CommentTesting.server.receivedAt(followers).size,
            waitUntil { CommentTesting.texts(activity.binding.root).contains("Bo") }
        )
        assertTrue(CommentTesting.texts(activity.binding.root).containsAll(listOf("Kay's fans", "Fans (2)", "Ann")))
        val asked = CommentTesting.posted(followers).last()
        // With follow false, the list is asked for as type 2 with the shown user's id.
        assertEquals(2, asked.getInt("type"))
        assertEquals("u7", asked.getString("userId"))

        // Ann is not followed yet: her button follows her at once (type 1).
        val row = activity.binding.rvPersonal.findViewHolderForAdapterPosition(1) as PersonalFollowDetailAdapter.ItemHolder
        CommentTesting.tap(row.binding.rlFollow)
        assertTrue(waitUntil { CommentTesting.server.receivedAt(follow).isNotEmpty() })
        val sent = CommentTesting.posted(follow).single()
        assertEquals("a1", sent.getString("userId"))
        assertEquals(1, sent.getInt("type"))
    }

    @Test
    fun unfollowingTheLastOfMyFollowingsEmptiesTheList() {
        CommentTesting.fresh(followers, follow)
        CommentTesting.server.answer(
            followers,
            CommentTesting.ok("""{"list":[{"userId":"a1","userType":1,"nickName":"Ann","follower":true}],"nextPage":false,"timestamp":9,"count":1}""")
        )
        CommentTesting.server.answer(follow, CommentTesting.ok("""{"follower":0}"""))
        // My own id from the signed-in user's view model, with follow true, so the page lists my
        // followings.
        val me = AppContext.viewModel(UserViewModel::class.java).getUserIdIfLoggedIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), PersonalFollowDetailActivity::class.java)
            .putExtra("user_id", me).putExtra("user_name", "Kay").putExtra("follow", true)
        val activity = Robolectric.buildActivity(PersonalFollowDetailActivity::class.java, intent).setup().get()
        assertTrue(waitUntil { CommentTesting.texts(activity.binding.root).contains("Ann") })

        // Ann is followed: her button asks first, then unfollows her (type 0), and the list is
        // left with its end row only, the title row gone with her.
        val list = activity.binding.rvPersonal
        val row = list.findViewHolderForAdapterPosition(1) as PersonalFollowDetailAdapter.ItemHolder
        CommentTesting.tap(row.binding.rlFollow)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitUntil { activity.binding.vEmpty.visibility == View.VISIBLE })
        assertEquals(0, CommentTesting.posted(follow).single().getInt("type"))
        // Lays the list out so its adapter positions reflect the removal before they are read.
        DetailTestSupport.layOut(list)
        // Only the end row remains, now at position 0.
        assertTrue(list.findViewHolderForAdapterPosition(0) is BaseMoreAdapter.BottomViewHolder)
    }
}
