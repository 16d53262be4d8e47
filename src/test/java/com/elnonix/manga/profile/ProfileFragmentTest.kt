package com.elnonix.manga.profile

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.increase.invite.InviteSuccessDialog
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.task.checkin.CheckInConfigVM
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext
import unnamed.AppPrefs
import unnamed.AppSettings
import unnamed.UiUtils

/**
 * The Profile tab (ProfileFragment) as the tab host holds it, on the app's own start (StandInApp):
 * the user header, the entry list and where its entries lead, and the code check
 * (api/excitationsys/invitecode/type) with what each kind of code leads to.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    /** A plain host with the app's theme, as the tab host holds the tab's fragment. */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }
    }

    private val server = StandInServer.server
    private lateinit var host: Host
    private lateinit var fragment: ProfileFragment

    @Before
    fun freshUser() {
        // The click guards keep the time of their last accepted tap from test to test, while each
        // test's clock starts anew: every test starts an hour after the one before.
        ShadowSystemClock.advanceBy(Duration.ofHours((++testsStarted).toLong()))
        server.forget(TYPE).forget(RECEIVE).forget(INFO).forget(EXCHANGE).forget(CENTER)
        // The app-wide view models outlive a test; each test starts from the stored user.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = ""
        AppSettings.userId = "0"
        AppSettings.userName = ""
        AppSettings.coinType = 0
        AppSettings.coinGoods = 0f
        AppSettings.coinGiftGoods = 0f
        AppSettings.inviteCode = ""
        AppPrefs.setPreference(0, false)
    }

    @After
    fun loggedOut() {
        AppSettings.token = ""
        AppSettings.userId = "0"
    }

    private fun logIn(name: String, gems: Float = 0f, premiumType: Int = 0) {
        AppSettings.token = "token-$name"
        AppSettings.userId = "u-$name"
        AppSettings.userName = name
        AppSettings.coinGoods = gems
        AppSettings.coinType = premiumType
    }

    private fun <T : androidx.lifecycle.ViewModel> appModel(type: Class<T>): T =
        ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))[type]

    /** Opens the tab; [tall] lays it out on a tall screen (every row laid out), else the window lays it out. */
    private fun openTab(tall: Boolean = true) {
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        host = controller.get()
        fragment = ProfileFragment()
        host.supportFragmentManager.beginTransaction()
            .replace(CONTAINER, fragment, ProfileFragment::class.java.name).commitNow()
        if (tall) idle() else shadowOf(Looper.getMainLooper()).idle()
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        val root = fragment.view ?: return
        // A tall screen, so every row of the list is laid out.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 4000)
    }

    /** A tap after the click guards' 500 ms, as a person taps one control after another. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // UiUtils' launch guard reads the wall clock, which the looper's time does not move.
        UiUtils.lastClickTime = 0
        view.performClick()
        idle()
    }

    /** A finger's touch on [view] where the window laid it out, after the click guards' time. */
    private fun touch(view: View) {
        UiUtils.lastClickTime = 0
        DetailTestSupport.touch(view)
    }

    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (!view.isShown) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /** The shown view whose text is [text]. */
    private fun shown(text: String, root: View = fragment.requireView()): View? {
        if (!root.isShown) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) shown(text, root.getChildAt(i))?.let { return it }
        return null
    }

    /** The setting row (its click area) whose title is [title]. */
    private fun row(title: String): View {
        var view: View = shown(title) ?: error("no row $title in ${texts(fragment.requireView())}")
        while (view.id != R.id.ll_setting) {
            view = (view.parent as? ViewGroup)?.let { parent ->
                parent.findViewById<View>(R.id.ll_setting)?.takeIf { it.parent === parent } ?: parent
            } ?: error("no click area for $title")
        }
        return view
    }

    /** The count badge of the setting row [title]. */
    private fun badge(title: String): TextView = (row(title).parent as View).findViewById(R.id.tv_remind)!!

    private fun entrance(id: Int): View = fragment.binding!!.rvSetting.findViewById(id)!!

    private fun nextScreen(): Intent? = shadowOf(host).nextStartedActivity

    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    private fun postedAt(path: String): List<JSONObject> = server.receivedAt(path).map { JSONObject(it.body) }

    /** Enters [code] in the invite-code dialog of the list and confirms it. */
    private fun enterCode(code: String) {
        tap(row("Enter invite code"))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_input)!!.setText(code)
        tap(dialog.findViewById(R.id.tv_confirm)!!)
    }

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    @Test
    fun tabShowsTheUserAndTheEntries() {
        logIn("Mia", gems = 120f)
        openTab()

        val shown = texts(fragment.requireView())
        assertTrue(shown.toString(), shown.contains("Mia"))
        // The entrance card: gems, tasks, wallet and top-up.
        assertTrue(shown.toString(), shown.containsAll(listOf("120", "Gems", "Tasks", "Wallet", "Top up")))
        // The premium card and the setting rows, in the list's order.
        val entries = listOf("Join Premium", "Content preference", "My inbox", "Mall", "Invite friends for coins",
            "Enter invite code", "Help & feedback", "Settings")
        assertEquals(entries, shown.filter { it in entries })
        // The preference row names the chosen preference (romance until action is picked).
        assertTrue(shown.contains("Romance"))
    }

    @Test
    fun entriesOpenTheirScreensWithTheirEvent() {
        logIn("Mia")
        openTab()

        fun opened(): Intent = nextScreen() ?: error("no screen opened")

        tap(row("Mall"))
        opened().let {
            assertEquals(ProfileRoutes.MALL_HOME, it.component?.className)
            assertTrue(it.getBooleanExtra("isSetting", false))
            assertEquals("2.4.14", it.getStringExtra("extras_mdl"))
        }
        tap(row("Invite friends for coins"))
        opened().let {
            assertEquals(ProfileRoutes.INVITATION, it.component?.className)
            assertEquals(3, it.getIntExtra("source_type", 0))
        }
        tap(row("My inbox"))
        assertEquals(ProfileRoutes.MY_COMMENTS, opened().component?.className)
        tap(row("Help & feedback"))
        assertEquals(ProfileRoutes.RECHARGE_HELPER, opened().component?.className)
        tap(shown("Join Premium")!!.parent as View)
        opened().let {
            assertEquals(ProfileRoutes.PREMIUM, it.component?.className)
            assertEquals(1, it.getIntExtra("source_type", 0))
            assertEquals("2.4.5", it.getStringExtra("extras_mdl"))
        }
        tap(entrance(R.id.ll_task))
        assertEquals(ProfileRoutes.TASK, opened().component?.className)
        tap(entrance(R.id.ll_wallet))
        assertEquals(ProfileRoutes.WALLET, opened().component?.className)
        tap(entrance(R.id.tv_top_up))
        opened().let {
            assertEquals(ProfileRoutes.RECHARGE, it.component?.className)
            assertEquals(3, it.getIntExtra("source_type", 0))
        }
        tap(fragment.binding!!.vUserCenter)
        opened().let {
            assertEquals(ProfileRoutes.PERSONAL_DETAIL, it.component?.className)
            assertEquals("u-Mia", it.getStringExtra("user_id"))
        }
    }

    // The header's touch area covers the header, so a guest's touch on it signs in.
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun loggedOutHeaderAndTopUpLeadToLogin() {
        openTab(tall = false)

        assertTrue(texts(fragment.requireView()).contains("Log in"))
        touch(fragment.binding!!.vUserCenter)
        assertEquals(LoginActivity::class.java.name, nextScreen()?.component?.className)
        tap(entrance(R.id.tv_top_up))
        assertEquals(LoginActivity::class.java.name, nextScreen()?.component?.className)
        // The premium mark by the name is hidden while logged out.
        assertEquals(View.GONE, fragment.binding!!.ivPlus.visibility)
    }

    // Each setting row's touch area holds the row, so a touch on the Settings row opens
    // the settings (the list scrolled to it, as a finger scrolls it).
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun aTouchOnTheSettingsRowOpensTheSettings() {
        logIn("Mia")
        openTab(tall = false)
        fragment.binding!!.rvSetting.scrollToPosition(fragment.adapter.indexOfType(9))
        shadowOf(Looper.getMainLooper()).idle()

        touch(row("Settings"))
        assertEquals(ProfileRoutes.SETTING, nextScreen()?.component?.className)
    }

    @Test
    fun premiumUserGetsThePremiumMarkAndCard() {
        logIn("Mia", premiumType = 1)
        openTab()

        assertEquals(View.VISIBLE, fragment.binding!!.ivPlus.visibility)
        assertTrue(fragment.binding!!.ivPlus.isSelected)
        // The premium card shows its logo instead of the join text.
        assertNull(shown("Join Premium"))
        assertEquals(View.VISIBLE, fragment.binding!!.rvSetting.findViewById<View>(R.id.iv_premium_logo)!!.visibility)
    }

    @Test
    fun badgesAndCheckInRewardFollowTheAppWideCounts() {
        logIn("Mia")
        openTab()
        val badges = appModel(MsgViewModel::class.java)
        val checkIn = appModel(CheckInConfigVM::class.java)

        badges.feedback.value = 3
        badges.commentCount.value = 2
        idle()
        assertEquals("3", badge("Help & feedback").text.toString())
        assertEquals("2", badge("My inbox").text.toString())
        assertTrue(badge("Help & feedback").isShown && badge("My inbox").isShown)

        // Today's check-in is ready to claim (state 1): its reward shows on the card.
        checkIn.checkInList.value = CheckInConfigVM.ModelCheckInList(days = 7, list = listOf())
            .apply { currentCheckIn = CheckInConfigVM.ModelCheckIn(n = 3, reward = 15, state = 1) }
        idle()
        val reward = entrance(R.id.tv_check_in_new) as TextView
        assertEquals(View.VISIBLE, reward.visibility)
        assertTrue(reward.text.toString(), reward.text.contains("15"))

        // Claimed already (state 2), or a failed load: no reward text.
        checkIn.checkInList.value = CheckInConfigVM.ModelCheckInList(days = 7, list = listOf())
            .apply { currentCheckIn = CheckInConfigVM.ModelCheckIn(n = 3, reward = 15, state = 2) }
        idle()
        badges.feedback.value = 0
        idle()
        assertFalse(reward.isShown)
        assertFalse(badge("Help & feedback").isShown)
    }

    // The start loads the user centre; its count of new answers to the user's feedback is
    // the help row's badge.
    @Test
    fun theUserCentresFeedbackAnswersBadgeTheHelpRow() {
        logIn("Mia")
        server.answer(CENTER, ok("""{"feedbackCount":2,"user":{"userId":"u-Mia","acId":"ac-Mia","nickName":"Mia"}}"""))
        openTab()

        assertTrue(waitUntil { idle(); badge("Help & feedback").isShown })
        assertEquals("2", badge("Help & feedback").text.toString())
    }

    @Test
    fun preferenceRowPicksTheContentPreference() {
        openTab()

        tap(row("Content preference"))
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        tap(dialog.findViewById(R.id.tv_action)!!)

        assertFalse(dialog.isShowing)
        assertEquals(1, AppPrefs.getPreference())
        assertTrue(texts(fragment.requireView()).contains("Action"))
    }

    @Test
    fun inviteCodeIsCheckedAndItsRewardReceived() {
        logIn("Mia")
        server.answer(TYPE, ok("""{"type":1}"""))
        server.answer(RECEIVE, ok("""{"giftGoods":5.0}"""))
        openTab()
        AppSettings.inviteCode = ""

        enterCode("ABC123")

        assertTrue("no reward", waitUntil { toast() == "Claimed" })
        assertEquals("ABC123", postedAt(TYPE).last().getString("code"))
        postedAt(RECEIVE).last().let {
            assertEquals("ABC123", it.getString("inviteCode"))
            assertEquals(1, it.getInt("lang"))
        }
        // The gift coins join the balance and the code dialog closes.
        assertEquals(5f, appModel(UserViewModel::class.java).offset.value!!.offsetX)
        assertFalse(fragment.progressDialog2!!.isShowing)
    }

    @Test
    fun friendsBookCodeShowsTheFriendsBooks() {
        server.answer(TYPE, ok("""{"type":3}"""))
        server.answer(INFO, ok("""{"inviteCode":"F7","bookList":[{"name":"Spring Story","img":"","bookId":"b1"}]}"""))
        openTab()

        enterCode("F7")

        assertTrue("no books", waitUntil { ShadowDialog.getLatestDialog() is InviteSuccessDialog })
        assertEquals("F7", postedAt(INFO).last().getString("code"))
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Spring Story"))
    }

    @Test
    fun friendsCodeWithoutBooksSaysSo() {
        server.answer(TYPE, ok("""{"type":3}"""))
        server.answer(INFO, ok("""{"inviteCode":"F8","bookList":[]}"""))
        openTab()

        enterCode("F8")

        assertTrue(waitUntil { toast() == "Your friend has not recommended any books yet." })
    }

    @Test
    fun freeCodeNeedsLoginAndAValidCode() {
        server.answer(TYPE, ok("""{"type":2}"""))
        // Other tests of the run may have posted exchanges already: only new ones count.
        val exchanges = server.receivedAt(EXCHANGE).size
        openTab()

        // Logged out: login opens and no code is looked up.
        enterCode("FREE1")
        assertTrue(waitUntil { shadowOf(host).peekNextStartedActivity() != null })
        assertEquals(LoginActivity::class.java.name, nextScreen()?.component?.className)
        assertEquals(exchanges, server.receivedAt(EXCHANGE).size)

        // Logged in, a code with other than letters and digits is refused before any lookup.
        logIn("Mia")
        appModel(UserViewModel::class.java).loggedIn.value = true
        enterCode("FREE-1")
        assertTrue(waitUntil { toast() == "This code is not valid." })
        assertEquals(exchanges, server.receivedAt(EXCHANGE).size)
    }

    @Test
    fun refusedFreeCodeShowsWhy() {
        logIn("Mia")
        server.answer(TYPE, ok("""{"type":2}"""))
        server.answer(EXCHANGE, """{"code":1903,"msg":"used"}""")
        openTab()

        enterCode("free1")

        assertTrue(waitUntil { toast() == "You have already used this code." })
        // The code is looked up in capitals.
        assertEquals("FREE1", postedAt(EXCHANGE).last().getString("code"))
    }

    @Test
    fun refusedCodeCheckShowsTheServersMessage() {
        server.answer(TYPE, """{"code":1108,"msg":"No such code"}""")
        openTab()

        enterCode("NOPE")
        assertTrue(waitUntil { toast() == "No such code" })

        server.forget(TYPE).answer(TYPE, """{"code":1118,"msg":"limited"}""")
        enterCode("NOPE2")
        assertTrue(waitUntil { toast() == "This code cannot be used on this account (1118)." })
        assertNotNull(postedAt(TYPE).lastOrNull())
    }

    companion object {
        private var testsStarted = 0
        private const val CONTAINER = 0x7f0a0001
        private const val TYPE = "api/excitationsys/invitecode/type"
        private const val RECEIVE = "api/excitationsys/invitecode/receive"
        private const val INFO = "api/excitationsys/invitecode/info"
        private const val EXCHANGE = "api/new/exchangecode/exchange"
        private const val CENTER = "api/new/user/center"
    }
}
