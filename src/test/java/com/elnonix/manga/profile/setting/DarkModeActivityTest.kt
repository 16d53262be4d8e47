/*
 * Checks the dark-mode screen opened from the settings list. The test stores night mode as yes,
 * opens settings as a fresh guest, and finds the row by its visible "Dark mode" label. It then
 * builds DarkModeActivity from the started intent and checks that the dark checkmark and an
 * unchecked follow-system switch reflect the stored mode. Choosing normal and then turning
 * follow-system on each write AppSettings.nightMode at once, without leaving the screen.
 */
package com.elnonix.manga.profile.setting

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.elnonix.manga.activities.setting.SettingActivity
import com.elnonix.manga.detail.DetailTestSupport.touch
import com.elnonix.manga.libbase.login.AccountTesting
import com.elnonix.manga.libbase.login.AccountTesting.freshGuest
import com.elnonix.manga.libbase.login.AccountTesting.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppSettings

/** The dark-mode screen (DarkModeActivity), opened from the settings list: shows the stored mode and stores the one chosen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class DarkModeActivityTest {

    @Test
    fun theStoredModeIsShownAndAChoiceIsStored() {
        freshGuest()
        // Stored before settings opens, so the screen shows this mode from its first layout.
        AppSettings.nightMode = AppCompatDelegate.MODE_NIGHT_YES
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        AccountTesting.idle()
        // The row has no binding reference here. The test finds the TextView showing the label and
        // touches its parent, the clickable row.
        touch(AccountTesting.shown("Dark mode", settings.window.decorView)!!.parent as View)
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(DarkModeActivity::class.java.name, opened.component?.className)
        val activity = Robolectric.buildActivity(DarkModeActivity::class.java, opened).setup().get()
        AccountTesting.idle()
        val binding = activity.binding
        assertEquals(View.VISIBLE, binding.ivDark.visibility)
        assertEquals(View.GONE, binding.ivNormal.visibility)
        assertFalse(binding.swbFollowSys.isChecked)

        tap(binding.tvNormal)
        // The choice is stored as soon as the tap runs, with no save step.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppSettings.nightMode)
        binding.swbFollowSys.isChecked = true
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppSettings.nightMode)
        // Turning follow-system on stores the follow-system mode and shows vFollowSys.
        assertEquals(View.VISIBLE, binding.vFollowSys.visibility)
    }
}
