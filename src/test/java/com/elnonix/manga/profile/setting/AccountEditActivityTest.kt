/*
 * Drives the edit-profile screen in Robolectric against the shared test server. It covers saving a
 * nickname, sending the picked birth year, the live nickname check, refused saves, the premium
 * entry, the avatar pick and crop, and the crop screen on its own. The @Before method sets up a
 * logged-in account in AppSettings, moves the shadow clock forward, clears the stored server
 * answers for the save and name-check paths, and empties the shared ViewModelStore. The @After
 * method logs the account out and empties the store again, so no test sees another's view models
 * or login. Requests are checked by counting the server's received list before an action and
 * reading only the entries added after it.
 */
package com.elnonix.manga.profile.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.view.BirthPickerDialog
import com.elnonix.manga.payment.premium.PremiumPayActivity2
import com.elnonix.manga.profile.ProfileFragment
import com.elnonix.manga.waitUntil
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.Calendar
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.UiUtils

/**
 * Edit profile (AccountEditActivity) opened from the Profile tab's header on the app's own start
 * (StandInApp): saving a new nickname (api/new/user/userEdit), the name check
 * (api/user/nickName/unique), refusals, and the avatar crop (CropAvatarActivity).
 */
@RunWith(RobolectricTestRunner::class)
class AccountEditActivityTest {

    /** A plain host with the app's theme, as the tab host holds the tab's fragment. */
    class Host : AppCompatActivity() {
        /**
         * The theme is set before super.onCreate so the inflated views and the fragment use the
         * app theme. The frame gets CONTAINER as its id so a fragment transaction can target it.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }
    }

    /**
     * The same server object is shared by every test class that uses it. Its queued answers and
     * received lists therefore outlive a single test, which is why tests forget paths and count
     * requests from a baseline.
     */
    private val server = StandInServer.server

    @Before
    fun loggedIn() {
        // testsStarted only grows, so each test starts with the shadow clock further ahead than
        // any earlier test in the run. Otherwise time-based state left by one test could carry
        // into the next.
        ShadowSystemClock.advanceBy(Duration.ofHours((++testsStarted).toLong()))
        server.forget(EDIT).forget(UNIQUE)
        // The store is global app state and may be touched off the test thread, so it is cleared
        // while holding its own lock.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-mia"
        AppSettings.userId = "u-mia"
        AppSettings.userName = "Mia"
        AppSettings.userAvatar = "https://img.example/mia.png"
        AppSettings.coinType = 0
    }

    @After
    fun loggedOut() {
        // These are the logged-out values: an empty token and a user id of "0".
        AppSettings.token = ""
        AppSettings.userId = "0"
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Lets 600 ms of looper time pass and clears UiUtils.lastClickTime before clicking. A
     * time-based check against the previous click therefore cannot drop this one. The final idle
     * runs whatever the click posted.
     */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        view.performClick()
        idle()
    }

    /**
     * Whatever intent is passed in has its component set to AccountEditActivity. This lets the
     * test reuse the intent the profile header started, with its extras kept.
     */
    private fun openEdit(intent: Intent = Intent()): AccountEditActivity =
        Robolectric.buildActivity(
            AccountEditActivity::class.java,
            intent.setClassName(AppContext.get(), AccountEditActivity::class.java.name)
        ).setup().get().also { idle() }

    /** The toolbar's submit button (the menu's action view). */
    private fun submitButton(activity: AccountEditActivity): View {
        // The submit button exists only after the options menu is rebuilt and the looper runs. The
        // button is read as the menu item's action view, so tests click it like a normal view.
        activity.invalidateOptionsMenu()
        idle()
        return activity.toolbar!!.menu.findItem(R.id.menu_brand_yellow_button)!!.actionView!!
    }

    @Test
    fun newNicknameIsSavedAndTheHeaderShowsIt() {
        // The answer must be queued before the submit. The @Before method has forgotten earlier
        // answers for this path.
        server.answer(EDIT, """{"code":1000,"msg":"ok","data":{"token":"token-mia","nickNameUnique":true,"isAutoReceived":null}}""")
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = ProfileFragment()
        host.supportFragmentManager.beginTransaction().replace(CONTAINER, fragment).commitNow()
        idle()
        // Tapping the profile header's avatar area only starts the edit screen. The test then
        // builds the screen itself from that intent.
        tap(fragment.binding!!.rlAvatar)
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(AccountEditActivity::class.java.name, opened.component?.className)

        val edit = openEdit(opened)
        assertEquals("Mia", edit.binding.etAccountEditName.text.toString())
        edit.binding.etAccountEditName.setText("Nova")
        // Counting first and then dropping that many entries leaves only the requests this test's
        // tap caused. single() also checks that exactly one save was sent.
        val before = server.receivedAt(EDIT).size
        tap(submitButton(edit))

        // The save runs off the main thread, so the test polls with waitUntil instead of idling
        // once.
        assertTrue(waitUntil { edit.isFinishing })
        val sent = JSONObject(server.receivedAt(EDIT).drop(before).single().body)
        assertEquals("Nova", sent.getString("nickName"))
        // The avatar was not changed, so the save sends the avatar already stored in AppSettings.
        assertEquals("https://img.example/mia.png", sent.getString("avatar"))
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // The header shows the new name without reopening the fragment. AppSettings.userName is
        // also updated.
        assertTrue(waitUntil { fragment.binding!!.tvSettingAccountName.text.toString() == "Nova" })
        assertEquals("Nova", AppSettings.userName)
    }

    @Test
    fun thePickedBirthYearIsSent() {
        server.answer(EDIT, """{"code":1000,"msg":"ok","data":{"token":"token-mia","isAutoReceived":null}}""")
        val edit = openEdit()
        tap(edit.binding.tvAccountEditAge)
        val dialog = ShadowDialog.getLatestDialog() as BirthPickerDialog
        // Sets the year wheel directly. Confirming then closes the dialog and writes the bare year
        // into the age field.
        dialog.findViewById<NumberPicker>(R.id.date_picker)!!.value = 1994
        tap(dialog.findViewById(R.id.tv_confirm)!!)
        assertFalse(dialog.isShowing)
        assertEquals("1994", edit.binding.tvAccountEditAge.text.toString())

        val before = server.receivedAt(EDIT).size
        tap(submitButton(edit))
        assertTrue(waitUntil { server.receivedAt(EDIT).size > before })
        // The birthday goes as epoch milliseconds. Decoding it in the default zone gives 1 January
        // of the picked year, so only the year comes from the picker.
        val birth = Calendar.getInstance().apply {
            timeInMillis = JSONObject(server.receivedAt(EDIT).drop(before).single().body).getLong("birthday")
        }
        assertEquals(listOf(1994, Calendar.JANUARY, 1), listOf(birth[Calendar.YEAR], birth[Calendar.MONTH], birth[Calendar.DATE]))
    }

    @Test
    fun nameCheckAnswerMarksOnlyTheNameStillTyped() {
        // The server says the name is taken. The warning should appear only while that same name
        // is still typed.
        server.answer(UNIQUE, """{"code":1000,"msg":"ok","data":{"nickNameUnique":false}}""")
        val edit = openEdit()
        edit.binding.etAccountEditName.setText("Taken")
        // Opening the gender choice checks the typed name first.
        tap(edit.binding.tvAccountEditGender)
        assertTrue(waitUntil { edit.binding.tvAccountEditNameUnique.visibility == View.VISIBLE })
        assertEquals("Taken", JSONObject(server.receivedAt(UNIQUE).last().body).getString("nickName"))

        // Picking a gender closes the dialog and names the choice.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.v_female)!!)
        assertEquals(edit.getString(R.string.female), edit.binding.tvAccountEditGender.text.toString())
        // An answer for a name no longer typed changes nothing; typing hides the warning.
        edit.binding.etAccountEditName.setText("Other")
        assertEquals(View.INVISIBLE, edit.binding.tvAccountEditNameUnique.visibility)
        // Simulates a late answer about "Taken" after the field already holds "Other". The warning
        // stays hidden because the answer no longer matches the typed name.
        edit.updateErrorVisibility("Taken", false)
        assertEquals(View.INVISIBLE, edit.binding.tvAccountEditNameUnique.visibility)
    }

    @Test
    fun refusedSavesKeepTheScreenOpen() {
        val edit = openEdit()
        // A blank name is refused before any request.
        edit.binding.etAccountEditName.setText("  ")
        val before = server.receivedAt(EDIT).size
        tap(submitButton(edit))
        assertEquals(edit.getString(R.string.toast_empty_name), ShadowToast.getTextOfLatestToast())
        // The same count as before shows the blank name was refused locally and no save request
        // was sent.
        assertEquals(before, server.receivedAt(EDIT).size)

        // 1119: the author's name cannot change here, told in a dialog.
        server.answer(EDIT, """{"code":1119,"msg":"author","data":null}""")
        edit.binding.etAccountEditName.setText("Nova")
        tap(submitButton(edit))
        // The test walks the dialog's TextViews because the expected message is matched as a
        // substring of all their texts joined together.
        assertTrue(waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && dialogText().contains(edit.getString(R.string.unable_edit_name_by_author)) })

        // Any other refusal shows the server's message.
        server.forget(EDIT).answer(EDIT, """{"code":1203,"msg":"try later","data":null}""")
        tap(submitButton(edit))
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "try later" })
        assertFalse(edit.isFinishing)
        // After both refusals the stored name is still the one set in @Before.
        assertEquals("Mia", AppSettings.userName)
    }

    @Test
    fun premiumEntryShowsForAFreeAccountAndOpensThePremiumPage() {
        val edit = openEdit()
        // The account was set up with coinType 0, and the premium row is visible for it.
        assertEquals(View.VISIBLE, edit.binding.llSetting.visibility)
        tap(edit.binding.llSetting)
        val started = shadowOf(edit).nextStartedActivityForResult
        assertEquals(PremiumPayActivity2::class.java.name, started.intent.component?.className)
        // Both the source_type extra and the request code are pinned to the exact values the
        // premium page is started with.
        assertEquals(3, started.intent.getIntExtra("source_type", -1))
        assertEquals(124, started.requestCode)
    }

    /**
     * Returns every TextView text in the latest dialog's view tree, depth-first, joined with "|".
     * It returns an empty string when no dialog or window exists.
     */
    private fun dialogText(): String {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView) texts += view.text.toString()
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        ShadowDialog.getLatestDialog()?.window?.decorView?.let { walk(it) }
        return texts.joinToString("|")
    }

    @Test
    fun pickedImageGoesToTheCropScreenAndNothingPickedDoesNot() {
        val edit = openEdit()
        // Each call opens the avatar menu, chooses the gallery, and feeds the given result back to
        // the edit screen against the pick intent it started.
        fun pick(resultCode: Int, data: Intent?) {
            tap(edit.binding.ivAccountEditAvatarSelect)
            tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_select_from_gallery)!!)
            shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, resultCode, data)
            idle()
        }
        pick(Activity.RESULT_CANCELED, null)
        // A cancelled pick with no data starts nothing more, so the queue of activities started
        // for a result is empty.
        assertNull(shadowOf(edit).nextStartedActivityForResult)

        val picked = Uri.parse("content://media/external/images/media/7")
        pick(Activity.RESULT_OK, Intent().setData(picked))
        val crop = shadowOf(edit).nextStartedActivityForResult.intent
        assertEquals(CropAvatarActivity::class.java.name, crop.component?.className)
        // The crop screen receives the picked Uri unchanged under the image_uri extra.
        assertEquals(picked, crop.getParcelableExtra<Uri>("image_uri"))

        // The crop screen's file is uploaded as the new avatar.
        server.forget(UPLOAD).answer(UPLOAD, """{"code":1000,"msg":"ok","data":{"avatar":"https://img.example/mia-2.png"}}""")
        // The contents of the file do not matter. The test only needs the upload to be sent and
        // the server's avatar URL to end up in avatarPath.
        val cropped = File(AppContext.get().cacheDir, "cropped.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val before = server.receivedAt(UPLOAD).size
        // The crop result is sent back against the crop intent itself. Only its crop_image_result
        // path is used for the upload.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra("crop_image_result", cropped.path))
        assertTrue(waitUntil { edit.avatarPath == "https://img.example/mia-2.png" })
        assertEquals(before + 1, server.receivedAt(UPLOAD).size)
    }

    @Test
    fun cropScreenReturnsTheCentredSquare() {
        val source = File(AppContext.get().cacheDir, "pick.png")
        FileOutputStream(source).use {
            // A 300x120 source. Its shorter side is 120, so a centred square crop is expected to
            // come out as 120x120.
            Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val crop = Robolectric.buildActivity(
            CropAvatarActivity::class.java,
            Intent(AppContext.get(), CropAvatarActivity::class.java).putExtra("image_uri", Uri.fromFile(source))
        ).setup().get()
        idle()
        crop.invalidateOptionsMenu()
        idle()
        // Fires the menu's text action directly. The crop runs asynchronously, so the test then
        // waits for the screen to finish.
        crop.toolbar!!.menu.performIdentifierAction(R.id.menu_text, 0)
        assertTrue(waitUntil { crop.isFinishing })

        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val path = shadowOf(crop).resultIntent.getStringExtra("crop_image_result")
        assertNotNull(path)
        val cropped = BitmapFactory.decodeFile(path)
        assertEquals(120, cropped.width)
        assertEquals(120, cropped.height)
    }

    @Test
    fun cropScreenWithoutAnImageEndsWithoutResult() {
        val crop = Robolectric.buildActivity(
            CropAvatarActivity::class.java,
            Intent(AppContext.get(), CropAvatarActivity::class.java)
        ).setup().get()
        // With no image_uri extra the crop screen finishes during setup and leaves RESULT_CANCELED
        // with no result intent.
        assertTrue(crop.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).resultCode)
    }

    private companion object {
        /**
         * The id given to the host's frame so the fragment transaction can place the profile
         * fragment in it.
         */
        const val CONTAINER = 0x7f0a1234
        const val EDIT = "api/new/user/userEdit"
        const val UNIQUE = "api/user/nickName/unique"
        const val UPLOAD = "api/new/user/userCover/upload"
        /**
         * Lives in the companion so it survives across test instances. JUnit makes a new instance
         * for each test.
         */
        var testsStarted = 0
    }
}
