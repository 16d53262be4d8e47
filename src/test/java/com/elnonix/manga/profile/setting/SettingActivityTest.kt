package com.elnonix.manga.profile.setting

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.elnonix.manga.libbase.login.AccountTesting
import com.elnonix.manga.libbase.login.AccountTesting.freshGuest
import com.elnonix.manga.libbase.login.AccountTesting.ok
import com.elnonix.manga.libbase.login.AccountTesting.refused
import com.elnonix.manga.libbase.login.AccountTesting.server
import com.elnonix.manga.libbase.login.AccountTesting.tap
import com.elnonix.manga.libbase.login.AccountTesting.toast
import com.elnonix.manga.activities.setting.SettingActivity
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
import org.robolectric.shadows.ShadowDialog
import unnamed.AppContext
import repackaged.comic.app.base.config.CachePaths
import unnamed.AppSettings

/** The settings list (activities.setting.SettingActivity) and logging out there (api/new/user/logout). */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    @Before
    fun user() {
        freshGuest(LOGOUT)
        AppSettings.token = "tok-rin"
        AppSettings.userId = "u-rin"
        AppSettings.accountId = "ac-rin"
        AppSettings.language = 2
    }

    private fun open(): SettingActivity {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        AccountTesting.idle()
        return activity
    }

    private fun confirmLogout(activity: SettingActivity) {
        tap(activity.binding.tvLogout)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
    }

    @Test
    fun loggingOutTurnsTheUserIntoTheGuestTheServerHandsBack() {
        server.answer(LOGOUT, ok("""{"userId":"g-77","acId":"ac-g77"}"""))
        val activity = open()
        assertEquals("English", activity.binding.tvLanguage.text.toString())
        assertEquals(View.VISIBLE, activity.binding.tvLogout.visibility)

        confirmLogout(activity)
        assertTrue(waitUntil { activity.isFinishing })
        assertTrue(server.receivedAt(LOGOUT).isNotEmpty())
        assertEquals("", AppSettings.token)
        assertEquals("g-77", AppSettings.userId)
        assertEquals("ac-g77", AppSettings.accountId)
        val user = AppContext.viewModel(UserViewModel::class.java)
        AccountTesting.idle()
        assertFalse(user.isLogin())
        assertEquals("g-77", user.getUserId())
    }

    @Test
    fun aRefusedLogoutKeepsTheUserAndSaysWhy() {
        server.answer(LOGOUT, refused(1001, "Server busy"))
        val activity = open()
        confirmLogout(activity)
        assertTrue(waitUntil { toast() == "Server busy" })
        assertFalse(activity.isFinishing)
        assertEquals("tok-rin", AppSettings.token)
    }

    @Test
    fun aGuestIsNotOfferedLogoutAndRowsOpenTheirScreens() {
        AppSettings.token = ""
        val activity = open()
        assertEquals(View.GONE, activity.binding.tvLogout.visibility)
        tap(activity.binding.tvAboutUs)
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        tap(activity.binding.tvNotification)
        assertEquals(NotificationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun clearingTheCacheEmptiesTheCacheFoldersAndResetsTheSize() {
        val image = java.io.File(CachePaths.imageCachePath, "page.jpg")
        image.parentFile!!.mkdirs()
        image.writeBytes(ByteArray(4096))
        val activity = open()
        assertTrue(waitUntil { activity.binding.tvCacheSize.text.toString() == "4 KB" })

        tap(activity.binding.llCache)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        assertEquals("0 KB", activity.binding.tvCacheSize.text.toString())
        assertTrue(waitUntil { !image.exists() })
    }

    private companion object {
        const val LOGOUT = "api/new/user/logout"
    }
}
