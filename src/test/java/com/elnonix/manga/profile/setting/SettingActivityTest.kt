/*
 * Checks the settings screen at a 360×740 dp phone size, driving its views with
 * DetailTestSupport's touch(). user() resets to a fresh guest set up with the logout route. It
 * then sets a token, user id, account id and language 2, so the screen opens signed in with
 * English shown. confirmLogout() touches the logout row and then the alert's positive key, which
 * is the only path that sends the logout request. The tests cover a logout that swaps in the
 * server's guest ids, a refused logout, the alert keys' contrast, a guest's rows and toolbar, and
 * clearing the cache.
 */
package com.elnonix.manga.profile.setting

import android.graphics.Color
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import com.elnonix.manga.libbase.login.AccountTesting
import com.elnonix.manga.libbase.login.AccountTesting.freshGuest
import com.elnonix.manga.libbase.login.AccountTesting.ok
import com.elnonix.manga.libbase.login.AccountTesting.refused
import com.elnonix.manga.libbase.login.AccountTesting.server
import com.elnonix.manga.libbase.login.AccountTesting.tap
import com.elnonix.manga.libbase.login.AccountTesting.toast
import com.elnonix.manga.activities.setting.SettingActivity
import com.elnonix.manga.detail.DetailTestSupport.touch
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import unnamed.AppContext
import repackaged.comic.app.base.config.CachePaths
import unnamed.AppSettings

/**
 * The settings list (activities.setting.SettingActivity) and logging out there (api/new/user/logout),
 * by a finger's touch on a phone's screen: the toolbar at the top, each row holding its word and value.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class SettingActivityTest {

    @Before
    fun user() {
        freshGuest(LOGOUT)
        AppSettings.token = "tok-rin"
        AppSettings.userId = "u-rin"
        AppSettings.accountId = "ac-rin"
        // Language 2 is what the language row must show as "English".
        AppSettings.language = 2
    }

    private fun open(): SettingActivity {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Waits until the screen's startup work has run before the test touches it.
        AccountTesting.idle()
        return activity
    }

    private fun confirmLogout(activity: SettingActivity) {
        touch(activity.binding.tvLogout)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        touch(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
    }

    @Test
    fun loggingOutTurnsTheUserIntoTheGuestTheServerHandsBack() {
        // The answer carries a new guest userId and acId, which the settings and the user view
        // model must both take on.
        server.answer(LOGOUT, ok("""{"userId":"g-77","acId":"ac-g77"}"""))
        val activity = open()
        assertEquals("English", activity.binding.tvLanguage.text.toString())
        assertEquals(View.VISIBLE, activity.binding.tvLogout.visibility)

        confirmLogout(activity)
        // Finishing the screen is the sign that the logout completed, so the settings are read
        // only after it.
        assertTrue(waitUntil { activity.isFinishing })
        assertTrue(server.receivedAt(LOGOUT).isNotEmpty())
        assertEquals("", AppSettings.token)
        assertEquals("g-77", AppSettings.userId)
        assertEquals("ac-g77", AppSettings.accountId)
        val user = AppContext.viewModel(UserViewModel::class.java)
        // Lets pending work run so the view model reflects the changed settings before isLogin and
        // getUserId are asked.
        AccountTesting.idle()
        assertFalse(user.isLogin())
        assertEquals("g-77", user.getUserId())
    }

    @Test
    fun aRefusedLogoutKeepsTheUserAndSaysWhy() {
        // refused(1001, …) gives a refusal whose message must be toasted. The screen stays open
        // and the token is kept.
        server.answer(LOGOUT, refused(1001, "Server busy"))
        val activity = open()
        confirmLogout(activity)
        assertTrue(waitUntil { toast() == "Server busy" })
        assertFalse(activity.isFinishing)
        assertEquals("tok-rin", AppSettings.token)
    }

    @Test
    fun theLogoutAlertsKeysReadAgainstTheirFillInTheWhitePanel() {
        touch(open().binding.tvLogout)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        for (key in listOf(dialog.getButton(AlertDialog.BUTTON_POSITIVE), dialog.getButton(AlertDialog.BUTTON_NEGATIVE))) {
            // The key's fill is its background tint for its current state, blended over the white
            // panel. A missing state colour falls back to 0, which is fully transparent, so the
            // fill is plain white and the text must stand out against white.
            val fill = ColorUtils.compositeColors(key.backgroundTintList!!.getColorForState(key.drawableState, 0), Color.WHITE)
            // Each key's text must reach a contrast ratio of at least 3 against that blended fill.
            assertTrue("${key.text}", ColorUtils.calculateContrast(key.currentTextColor, fill) >= 3.0)
        }
    }

    @Test
    fun aGuestIsNotOfferedLogoutAndRowsOpenTheirScreens() {
        // An empty token makes the user a guest, so the logout row is gone.
        AppSettings.token = ""
        val activity = open()
        assertEquals(View.GONE, activity.binding.tvLogout.visibility)
        touch(activity.binding.tvAboutUs)
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        touch(activity.binding.tvNotification)
        assertEquals(NotificationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // The toolbar at the top names the page; its back key leaves it.
        val toolbar = activity.toolbar!!
        assertEquals("Settings", toolbar.title.toString())
        // The toolbar's back key is taken to be its first ImageButton child.
        touch((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun clearingTheCacheEmptiesTheCacheFoldersAndResetsTheSize() {
        // 4096 bytes are written into the image cache folder before the screen opens, so the size
        // row has something to measure and shows "4 KB".
        val image = java.io.File(CachePaths.imageCachePath, "page.jpg")
        image.parentFile!!.mkdirs()
        image.writeBytes(ByteArray(4096))
        val activity = open()
        // The size is worked out after the screen opens, so the test waits for the row's text
        // instead of reading it at once.
        assertTrue(waitUntil { activity.binding.tvCacheSize.text.toString() == "4 KB" })

        // The row holds the size it shows: a touch on the size offers the clearing.
        touch(activity.binding.tvCacheSize)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // After the confirmation the row reads "0 KB" straight away, while the file's removal is
        // waited for separately.
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        assertEquals("0 KB", activity.binding.tvCacheSize.text.toString())
        assertTrue(waitUntil { !image.exists() })
    }

    private companion object {
        const val LOGOUT = "api/new/user/logout"
    }
}
