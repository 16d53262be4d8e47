/*
 * Tests the Premium free-comics claim page using the AccountTesting helpers for the server,
 * answers, taps, posted bodies, texts and toasts. The first test logs in by email with the login
 * answer's account type changed to 3. It reaches the page through settings, system messages and a
 * message whose action type is 33, claims Sky Well, and checks the posted id, the relabelled and
 * disabled button, the claim dialog and the premiumNum moved into coinTimeGoods. It then checks
 * that a refused claim shows the server's message. The other tests open the page directly: past
 * the limit a tap shows a notice and sends nothing, and a guest's tap opens LoginActivity. Each
 * test first calls freshGuest with the paths it answers.
 */
package com.elnonix.manga.fragments.pay

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.R
import com.elnonix.manga.activities.pay.PremiumFreeComicsMoreActivity
import com.elnonix.manga.activities.setting.SettingActivity
import com.elnonix.manga.detail.DetailTestSupport.touch
import com.elnonix.manga.libbase.login.AccountTesting
import com.elnonix.manga.libbase.login.AccountTesting.freshGuest
import com.elnonix.manga.libbase.login.AccountTesting.loginAnswer
import com.elnonix.manga.libbase.login.AccountTesting.ok
import com.elnonix.manga.libbase.login.AccountTesting.posted
import com.elnonix.manga.libbase.login.AccountTesting.refused
import com.elnonix.manga.libbase.login.AccountTesting.server
import com.elnonix.manga.libbase.login.AccountTesting.tap
import com.elnonix.manga.libbase.login.AccountTesting.texts
import com.elnonix.manga.libbase.login.EmailLoginActivity
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.premium.PremiumFreeComicsReceiveDialog
import com.elnonix.manga.profile.setting.SystemMessageActivity
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.UiUtils

/**
 * The free Premium comics to claim (activities/pay/PremiumFreeComicsMoreActivity with
 * fragments/pay/PremiumFreeComicsMoreFragment), opened by a system message's link type 33.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumFreeComicsMoreTest {

    /**
     * A list comic without isReceive; Sky Well gets that key appended by replacing its closing
     * brace.
     */
    private fun comic(id: String, name: String) = """{"id":"$id","cover":"","name":"$name"}"""

    /** The list page; [claimed] names the comic the account has claimed besides Old Harbor. */
    private fun page(claimed: String? = null) = ok(
        """{"adImg":"","content":"One free comic a week","nextTime":"","nextPage":false,"count":${if (claimed == null) 2 else 1},"timestamp":5,""" +
            """"myList":[${if (claimed == null) "" else """{"id":"c2","cover":"","name":"$claimed","expireTime":1900000000000},"""}""" +
            """{"id":"g1","cover":"","name":"Old Harbor","expireTime":1900000000000}],""" +
            """"list":[${comic("c1", "Iron Lotus")},${comic("c2", "Sky Well").replace("}", ""","isReceive":${claimed != null}}""")}]}"""
    )

    /**
     * Each call moves simulated time on by 100 ms so delayed main-looper work runs between polls.
     */
    private fun moved() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun laidOut(activity: PremiumFreeComicsMoreActivity): View {
        val list = activity.findViewById<ViewGroup>(R.id.rv_container)!!
        // Exact 1080 by 4000 measure specs lay the rows out so their views exist to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list
    }

    /** The claim button of the row that shows [name]. */
    private fun claimOf(activity: PremiumFreeComicsMoreActivity, name: String): TextView {
        // After a claim the name shows twice, so only the row that has a tv_get is taken; first
        // throws if no row matches.
        val list = laidOut(activity) as ViewGroup
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_name)?.text?.toString() == name && it.findViewById<View>(R.id.tv_get) != null }
        return row.findViewById<TextView>(R.id.tv_get)!!
    }

    /** Logs in by email; the server's answer makes the account a Premium member (type 3). */
    private fun logInAsPremium() {
        AppSettings.userEmail = "mika@example.com"
        // The login answer's "type":0 is rewritten to 3. If the answer lacks that exact text,
        // nothing changes and the wait below fails.
        server.answer(LOGIN, loginAnswer("mika", "mika@example.com").replace("\"type\":0", "\"type\":3"))
        val login = Robolectric.buildActivity(EmailLoginActivity::class.java, Intent(AccountTesting.app(), EmailLoginActivity::class.java)).setup().get()
        login.binding.etEmail.setText("mika@example.com")
        login.binding.etPassword.setText("secret7")
        tap(login.binding.btSign)
        // The login is done only when the account is logged in and its coin info reports type 3.
        assertTrue(waitUntil { moved(); user().isLoggedIn() && user().coinInfo.value?.coinType == 3 })
    }

    /**
     * The UserViewModel comes from AppContext.mViewModelStore, so the test reads the same instance
     * the app stored there.
     */
    private fun user() = ViewModelProvider(
        AppContext.mViewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(AccountTesting.app())
    )[UserViewModel::class.java]

    /** Settings, system messages, and the message whose action is link type 33. */
    private fun openFromMessage(): PremiumFreeComicsMoreActivity {
        // The message's action type 33 is what opens the claim page; its timestamp is the current
        // time.
        server.forget(MESSAGES).answer(
            MESSAGES,
            ok("""{"nextPage":false,"timestamp":"78","list":[{"title":{"icon":"","content":"Free comics"},"content":{"type":0,"val":"Claim this week's comic"},""" +
                """"action":{"type":33,"val":""},"timestamp":${System.currentTimeMillis()},"isFeedBack":false,"isShowTime":false}]}""")
        )
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        touch(settings.findViewById(R.id.tv_system_message)!!)
        // The messages page is built from the intent that the settings tap started.
        val messages = Robolectric.buildActivity(SystemMessageActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val list = messages.binding.rvContainer
        var card: View? = null
        // Each poll lays out the messages list and looks for the card in the row showing the
        // message text.
        assertTrue(waitUntil {
            moved()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            card = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { texts(it).contains("Claim this week's comic") }?.findViewById(R.id.cardView)
            card != null
        })
        tap(card!!)
        var opened: Intent? = null
        // The start can be posted, so the wait keeps moving the looper until an intent appears.
        assertTrue(waitUntil { moved(); opened = shadowOf(messages).nextStartedActivity; opened != null })
        assertEquals(PremiumFreeComicsMoreActivity::class.java.name, opened!!.component?.className)
        return Robolectric.buildActivity(PremiumFreeComicsMoreActivity::class.java, opened).setup().get()
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun aMemberClaimsAComicFromTheListAndARefusedClaimSaysWhy() {
        // LOGIN is included because this test logs in; the guest test passes only LIST and
        // RECEIVE.
        freshGuest(LOGIN, LIST, RECEIVE)
        logInAsPremium()
        server.answer(LIST, page())
        // Counting first means the wait below needs a claim sent by this tap.
        val claimsBefore = server.receivedAt(RECEIVE).size
        val activity = openFromMessage()
        assertTrue(waitUntil { moved(); texts(laidOut(activity)).containsAll(listOf("Old Harbor", "Iron Lotus", "Sky Well")) })
        assertEquals("Claim", claimOf(activity, "Sky Well").text.toString())

        // Claiming sends the book's id; the answer marks it claimed and adds it to the claimed row,
        // keeps the account's claim count (the page then loads its list again) and shows the dialog.
        server.forget(LIST).answer(LIST, page(claimed = "Sky Well"))
        // The premiumNum of 4 in this answer is what coinTimeGoods must become.
        server.answer(RECEIVE, ok("""{"id":"c2","cover":"","name":"Sky Well","description":"A well in the sky","expireTime":1900000000000,"count":1,"premiumNum":4}"""))
        tap(claimOf(activity, "Sky Well"))
        assertTrue(waitUntil { moved(); server.receivedAt(RECEIVE).size > claimsBefore })
        assertEquals("c2", posted(RECEIVE).last().getString("id"))
        // Sky Well showing twice, once in the list and once in the claimed row, plus the "Claimed"
        // label, means the reloaded list is on screen.
        assertTrue(waitUntil(20_000) { moved(); claimOf(activity, "Sky Well").text.toString() == "Claimed" && texts(laidOut(activity)).count { it == "Sky Well" } == 2 })
        assertFalse(claimOf(activity, "Sky Well").isEnabled)
        // Only the claimed comic is disabled; Iron Lotus can still be claimed.
        assertTrue(claimOf(activity, "Iron Lotus").isEnabled)
        assertTrue(ShadowDialog.getLatestDialog() is PremiumFreeComicsReceiveDialog)
        // The claim dialog is dismissed so that the later toast check runs with no dialog open.
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals(4L, user().coinInfo.value?.coinTimeGoods)

        // A refused claim shows the server's message and leaves the comic to claim.
        server.forget(RECEIVE).answer(RECEIVE, refused(1105, "No claims left this week"))
        tap(claimOf(activity, "Iron Lotus"))
        assertTrue(waitUntil { moved(); AccountTesting.toast() == "No claims left this week" })
        assertEquals("Claim", claimOf(activity, "Iron Lotus").text.toString())
    }

    /** Past the week's limit (1117) a member's next tap shows the limit notice and sends no claim. */
    @Test
    fun pastTheLimitATapShowsTheNoticeInsteadOfAClaim() {
        freshGuest(LOGIN, LIST, RECEIVE)
        logInAsPremium()
        server.answer(LIST, page())
        // The page is opened straight from an intent without extras, not through a message.
        val activity = Robolectric.buildActivity(
            PremiumFreeComicsMoreActivity::class.java, Intent(AccountTesting.app(), PremiumFreeComicsMoreActivity::class.java)
        ).setup().get()
        assertTrue(waitUntil { moved(); texts(laidOut(activity)).contains("Iron Lotus") })
        // The reload after the next claim reports a count of 0.
        server.forget(LIST).answer(LIST, page().replace("\"count\":2", "\"count\":0"))
        // The 1117 answer carries premiumNum 2 and no comic.
        server.answer(RECEIVE, """{"code":1117,"msg":"Limit reached","data":{"premiumNum":2}}""")
        tap(claimOf(activity, "Iron Lotus"))
        // After the limit answer Sky Well's button turns selected, which the test waits for before
        // the second tap.
        assertTrue(waitUntil { moved(); claimOf(activity, "Sky Well").isSelected })
        val claims = server.receivedAt(RECEIVE).size
        tap(claimOf(activity, "Sky Well"))
        val notice = ShadowDialog.getLatestDialog()
        // Collects the text of every TextView under a view, depth first.
        fun words(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { words(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
        // The notice must be showing and contain the limit title string.
        assertTrue(notice.isShowing && words(notice.window!!.decorView).contains(activity.getString(R.string.receive_card_limit_tips_title)))
        assertEquals(claims, server.receivedAt(RECEIVE).size)
    }

    /** A guest's claim asks for a login first and sends nothing. */
    @Test
    fun aGuestsClaimOpensTheLogin() {
        freshGuest(LIST, RECEIVE)
        server.answer(LIST, page())
        val claimsBefore = server.receivedAt(RECEIVE).size
        val activity = Robolectric.buildActivity(
            PremiumFreeComicsMoreActivity::class.java, Intent(AccountTesting.app(), PremiumFreeComicsMoreActivity::class.java)
        ).setup().get()
        assertTrue(waitUntil { moved(); texts(laidOut(activity)).contains("Iron Lotus") })
        // The click time is reset so that the guest's only tap is not dropped as a repeat.
        UiUtils.lastClickTime = 0
        tap(claimOf(activity, "Iron Lotus"))
        // A guest's tap opens the login screen, and the claim count stays unchanged.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertEquals(claimsBefore, server.receivedAt(RECEIVE).size)
    }

    private companion object {
        const val LOGIN = "api/new/user/login"
        const val LIST = "api/new/premiumBook/list"
        const val RECEIVE = "api/new/premiumBook/receive"
        const val MESSAGES = "api/new/message/list"
    }
}
