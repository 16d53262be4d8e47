/*
 * Checks the notification settings opened from the settings list, with the system notification
 * permission forced on or off through the shadow NotificationManager. When notifications are
 * allowed, the switches show the stored push flags and a change is written only when the user
 * leaves the screen. When they are blocked, the receive-push prompt shows, every switch reads off,
 * and turning a switch on is undone and opens SubscribedNotificationDialog. Stored flags are set
 * before opening, so the screen reads them on creation.
 */
package com.elnonix.manga.profile.setting

import android.app.NotificationManager
import android.content.Context
import android.view.View
import com.elnonix.manga.activities.setting.SettingActivity
import com.elnonix.manga.detail.DetailTestSupport.touch
import com.elnonix.manga.libbase.login.AccountTesting
import com.elnonix.manga.libbase.login.AccountTesting.freshGuest
import com.elnonix.manga.libbase.login.AccountTesting.tap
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
import unnamed.SubscribedNotificationDialog

/** The notification settings (NotificationActivity), opened from the settings list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class NotificationActivityTest {

    /**
     * The system setting is forced before the screens are built, so NotificationActivity reads it
     * on creation.
     */
    private fun openFromSettings(notificationsOn: Boolean): NotificationActivity {
        freshGuest()
        val manager = AppContext.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(manager).setNotificationsEnabled(notificationsOn)
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        AccountTesting.idle()
        touch(settings.binding.tvNotification)
        val intent = shadowOf(settings).nextStartedActivity
        val screen = Robolectric.buildActivity(NotificationActivity::class.java, intent).setup().get()
        AccountTesting.idle()
        return screen
    }

    @Test
    fun theStoredPushSwitchesAreShownAndAChangeIsKeptOnLeaving() {
        // Stored as 1 and 0. A switch is checked for 1 and unchecked for 0.
        AppSettings.isUpPush = 1
        AppSettings.isWaitFreePush = 0
        AppSettings.commentPush = 1
        AppSettings.activityPush = 0
        AppSettings.isSysPush = 1
        val screen = openFromSettings(notificationsOn = true)
        val binding = screen.binding
        // With notifications allowed, the receive-push prompt stays hidden.
        assertEquals(View.GONE, binding.clReceivePush.visibility)
        assertTrue(binding.swbUpdate.isChecked)
        assertFalse(binding.swbWait.isChecked)

        binding.swbWait.isChecked = true
        binding.swbUpdate.isChecked = false
        // The switch changes are stored only when back is pressed. The assertions after this line
        // check the stored values after leaving.
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
        assertEquals(1, AppSettings.isWaitFreePush)
        assertEquals(0, AppSettings.isUpPush)
        // A switch the user did not touch keeps its stored value.
        assertEquals(1, AppSettings.commentPush)
    }

    @Test
    fun withSystemNotificationsOffEverySwitchStaysOffAndThePromptShows() {
        AppSettings.isUpPush = 1
        val screen = openFromSettings(notificationsOn = false)
        val binding = screen.binding
        assertEquals(View.VISIBLE, binding.clReceivePush.visibility)
        // isUpPush is stored as 1, yet its switch reads off while notifications are blocked.
        assertFalse(binding.swbUpdate.isChecked)

        binding.swbComment.isChecked = true
        // The switch flips back at once and the subscription dialog opens in its place.
        assertFalse(binding.swbComment.isChecked)
        assertTrue(ShadowDialog.getLatestDialog() is SubscribedNotificationDialog)
        screen.onBackPressedDispatcher.onBackPressed()
        // Leaving while blocked does not overwrite the stored flag: the switch showed off, but 1
        // is kept.
        assertEquals(1, AppSettings.isUpPush)
    }
}
