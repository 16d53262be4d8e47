/*
 * Checks the invited user's gift page for a signed-in user and for a guest. fresh forgets the
 * three endpoints, clears the received log and the process-wide view-model store, and answers the
 * gift page with two featured books. close resets the login settings and clears the store again.
 * shown lays out the outer list, finds the first nested rv_items grid and matches a book name. The
 * signed-in path goes receive, success dialog, confirm, finish, then a usage request and a balance
 * update. The guest is sent to login; once signed in, a refused code opens the invite page with a
 * toast.
 */
package com.elnonix.manga.increase.invite_premium

import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext
import unnamed.AppSettings

/**
 * The invited user's gift page (NewUserInvitedGiftAct), opened with the invitation code: the tree
 * names no opener, so the tests start it directly with its "code" extra.
 */
@RunWith(RobolectricTestRunner::class)
class NewUserInvitedGiftTest {
    private val server = StandInServer.server

    @Before
    fun fresh() {
        listOf(PAGE, RECEIVE, USAGE).forEach { server.forget(it) }
        server.received.clear()
        // Clearing the store under its lock makes the activity create new view models that read
        // the current settings, not ones kept from an earlier test.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        server.answer(PAGE, """{"code":1000,"msg":"ok","data":{"cardBagId":"","featuredList":[""" +
            """{"bookId":"b1","cover":"","name":"Sky Sword","detail":"Chapter 1 free"},""" +
            """{"bookId":"b2","cover":"","name":"Moon Vow","detail":"Chapter 2 free"}]}}""")
    }

    @After
    fun close() {
        // Resets the login, so the next test starts from the same signed-out state.
        AppSettings.token = ""
        AppSettings.userId = "0"
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): NewUserInvitedGiftAct {
        val intent = Intent(AppContext.getContext(), NewUserInvitedGiftAct::class.java).putExtra("code", "INV-42")
        return Robolectric.buildActivity(NewUserInvitedGiftAct::class.java, intent).setup().get()
    }

    private fun shown(activity: NewUserInvitedGiftAct, text: String): Boolean {
        val list = activity.findViewById<RecyclerView>(R.id.rv_container)!!
        // measure(0, 0) measures with unspecified size, and the fixed layout then creates the
        // rows.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // The outer list's rows hold a nested grid. Without one yet, the check fails and the wait
        // tries again.
        val grid = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<RecyclerView>(R.id.rv_items) }.firstOrNull()
            ?: return false
        grid.measure(0, 0); grid.layout(0, 0, 1080, 2000)
        return (0 until grid.childCount).any { grid.getChildAt(it).findViewById<TextView>(R.id.tv_name)?.text == text }
    }

    @Test
    fun anInvitedUserSeesTheGiftBooksAndReceivesThePremiumTrialCard() {
        AppSettings.token = "token-ana"
        AppSettings.userId = "u-ana"
        server.answer(RECEIVE, """{"code":1000,"msg":"ok","data":{"cardBagId":"card-7"}}""")
        // goods 50 is the value the balance check at the end waits for.
        server.answer(USAGE, """{"code":1000,"msg":"ok","data":{"experienceCard":{"goods":50,"freeBook":2,"premiumNum":3}}}""")
        val activity = open()
        assertTrue(waitUntil { idle(); shown(activity, "Moon Vow") })
        // The page request carries the intent's "code" extra.
        assertEquals("INV-42", JSONObject(server.receivedAt(PAGE)[0].body).getString("code"))

        activity.findViewById<TextView>(R.id.btn_receive)!!.performClick()
        // The received card shows in the gift's success dialog (five pages of gifts); its confirm
        // closes the page.
        assertTrue(waitUntil { idle(); ShadowDialog.getLatestDialog() is NewUserInvitedGiftReceiveSuccessDialog })
        val dialog = ShadowDialog.getLatestDialog()
        val pager = dialog.findViewById<ViewPager2>(R.id.vp_gift)!!
        // The pager creates its pages only after an exact measure and a layout.
        pager.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 900, 600); idle()
        assertEquals("2 free books for you", dialog.findViewById<TextView>(R.id.tv_card_text)!!.text.toString())
        // One indicator dot per page of gifts, five in all.
        assertEquals(5, dialog.findViewById<LinearLayout>(R.id.ll_indicator)!!.childCount)
        // A real 600 ms pause passes the 500 ms click interval before confirm is tapped.
        Thread.sleep(600)
        dialog.findViewById<TextView>(R.id.btn_confirm)!!.performClick()
        assertTrue(waitUntil { idle(); activity.isFinishing })
        // The receive request also sends the invitation code.
        assertEquals("INV-42", JSONObject(server.receivedAt(RECEIVE)[0].body).getString("code"))
        assertTrue(waitUntil { idle(); server.receivedAt(USAGE).isNotEmpty() })
        // The usage request sends the cardBagId from the receive answer, card-7, not the gift
        // page's empty one.
        assertEquals("card-7", JSONObject(server.receivedAt(USAGE)[0].body).getString("cardBagId"))
        // The balance is set after the answer that closes the screen: wait for it.
        assertTrue(waitUntil { idle(); AppContext.viewModel(UserViewModel::class.java).offset.value?.offsetY == 50f })
    }

    @Test
    fun aGuestIsSentToLogInAndARefusedCodeSendsTheUserToInviteFriendsInstead() {
        val guest = open()
        assertTrue(waitUntil { idle(); shown(guest, "Sky Sword") })
        guest.findViewById<TextView>(R.id.btn_receive)!!.performClick()
        // A guest's tap opens login and sends no receive request.
        assertEquals(LoginActivity::class.java.name, shadowOf(guest).nextStartedActivity.component!!.className)
        assertTrue(server.receivedAt(RECEIVE).isEmpty())

        // Screens open at most once in 500 ms (the double-tap guard, on the device's clock).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        AppSettings.token = "token-ana"
        // Clears the store so the user view model is made again with the new token.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        // Code 1116 with no data refuses the code.
        server.answer(RECEIVE, """{"code":1116,"msg":"received"}""")
        val user = open()
        assertTrue(waitUntil { idle(); shown(user, "Sky Sword") })
        // Not through a tap: the invite page opens through ActivityNavigator, whose double-tap guard
        // shares the tap's clock, and the test device's clock stands still until the answer.
        user.receiveGift(null)
        assertTrue(waitUntil { idle(); user.isFinishing })
        assertEquals(InviteFriend2GetPremiumAct::class.java.name, shadowOf(user).nextStartedActivity.component!!.className)
        // The toast shows the string resource for code 1116.
        assertEquals(user.getString(R.string.error_user_invitation_code_1116), ShadowToast.getTextOfLatestToast())
    }

    private companion object {
        const val PAGE = "api/new/newuser/experiencecard/giftpage"
        const val RECEIVE = "api/new/newuser/experiencecard/receive"
        const val USAGE = "api/store/goods/usage"
    }
}
