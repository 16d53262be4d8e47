/*
 * Checks the app-language picker opened from the settings' language row. One test shows a tap
 * switching the language and closing the picker. The other shows that when BaseApp reports
 * isStarted, the switch waits for confirmation in an AlertDialog. Each test resets the stored
 * language to 0 before opening settings, so the starting checkmark and the unchanged value can be
 * asserted. The picker's work finishes asynchronously, so the tests poll while idling the main
 * looper between checks.
 */
package com.elnonix.manga.profile.setting

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.elnonix.manga.activities.setting.SettingActivity
import com.elnonix.manga.detail.DetailTestSupport.touch
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.login.AccountTesting
import com.elnonix.manga.libbase.login.AccountTesting.freshGuest
import com.elnonix.manga.libbase.login.AccountTesting.tap
import com.elnonix.manga.profile.ChangeLanguageDialog
import com.elnonix.manga.waitUntil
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
import unnamed.AppSettings

/** The app-language picker (ChangeLanguageDialog), opened from the settings' language row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class ChangeLanguageDialogTest {

    /**
     * The language must be stored before SettingActivity is built, so the row and then the picker
     * read value 0.
     */
    private fun openFromSettings(): ChangeLanguageDialog {
        freshGuest()
        AppSettings.language = 0
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        AccountTesting.idle()
        // The language row holds the language it shows: a touch on it opens the picker.
        touch(settings.binding.tvLanguage)
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(ChangeLanguageDialog::class.java.name, intent?.component?.className)
        val picker = Robolectric.buildActivity(ChangeLanguageDialog::class.java, intent).setup().get()
        AccountTesting.idle()
        return picker
    }

    @Test
    fun pickingALanguageSwitchesTheAppAndCloses() {
        val picker = openFromSettings()
        // With language 0 stored, only the English checkmark is visible.
        assertEquals(View.VISIBLE, picker.binding.ivEnCheck.visibility)
        assertEquals(View.GONE, picker.binding.ivFrCheck.visibility)

        tap(picker.binding.clFr)
        // Idling inside the poll lets main-thread posts from the switch run between checks.
        // Without it the picker could never finish.
        assertTrue(waitUntil { AccountTesting.idle(); picker.isFinishing })
        // The clFr row stores language 5.
        assertEquals(5, AppSettings.language)
    }

    @Test
    fun whileDownloadsRunTheSwitchWaitsForConfirmation() {
        val picker = openFromSettings()
        // isStarted lives on the app singleton and affects other tests, so finally resets it even
        // when an assertion fails.
        BaseApp.getInstance().isStarted = true
        try {
            tap(picker.binding.clEs)
            AccountTesting.idle()
            assertFalse(picker.isFinishing)
            // The tap alone only asks for confirmation: the picker stays open and the stored
            // language is still 0.
            assertEquals(0, AppSettings.language)

            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
            assertTrue(waitUntil { AccountTesting.idle(); picker.isFinishing })
            // Only the positive button applies the switch. The clEs row stores language 7.
            assertEquals(7, AppSettings.language)
        } finally {
            BaseApp.getInstance().isStarted = false
        }
    }
}
