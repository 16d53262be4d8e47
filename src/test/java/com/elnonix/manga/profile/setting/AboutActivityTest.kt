/*
 * Checks the About screen reached from the settings list: the version line, the links to the terms
 * and privacy pages, and the hidden developer entry. Each test opens About the way a user would.
 * It starts as a fresh guest, touches the settings row, and builds About from the intent that
 * touch started. The second test chains its steps. Five logo taps show the entry, a wrong code
 * changes nothing, and the right code starts the developer options and closes About.
 */
package com.elnonix.manga.profile.setting

import android.content.Intent
import android.view.View
import com.elnonix.manga.activities.setting.SettingActivity
import com.elnonix.manga.detail.DetailTestSupport.touch
import com.elnonix.manga.libbase.login.AccountTesting
import com.elnonix.manga.libbase.login.AccountTesting.freshGuest
import com.elnonix.manga.libbase.login.AccountTesting.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AboutClickHandler
import unnamed.DailyFreeNavigator

/** The About page (AboutActivity), opened from the settings list: version, terms, privacy, developer code. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class AboutActivityTest {

    /**
     * Builds About from the exact intent SettingActivity started, so any extras the settings row
     * adds reach About as in the app. AccountTesting.idle() after each setup lets queued
     * main-thread work finish before the test reads views.
     */
    private fun openFromSettings(): AboutActivity {
        freshGuest()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        AccountTesting.idle()
        touch(settings.binding.tvAboutUs)
        val intent: Intent = shadowOf(settings).nextStartedActivity
        val about = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        AccountTesting.idle()
        return about
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheTermsAndPrivacyPages() {
        val about = openFromSettings()
        // The expected text is the full line About shows, prefix included, not just the version
        // number.
        assertEquals("Version 3.9.70", about.binding.tvVersion.text.toString())

        tap(about.binding.tvTermOfService)
        // Each tap starts one activity, and nextStartedActivity removes it from the shadow's
        // queue, so the next read returns the intent from the next tap.
        val terms = shadowOf(about).nextStartedActivity
        assertEquals(DailyFreeNavigator.WEB_SCREEN, terms.component?.className)
        assertEquals("https://h5.storyhub.example/public/app/disclaimer/server.html", terms.getStringExtra("url"))
        assertEquals("Terms of Service", terms.getStringExtra("title"))

        tap(about.binding.tvPrivacyPolicy)
        val privacy = shadowOf(about).nextStartedActivity
        assertEquals("https://h5.storyhub.example/public/app/disclaimer/privacy.html", privacy.getStringExtra("url"))
    }

    @Test
    fun fiveLogoTapsShowTheDeveloperEntryWhichOpensOnlyForTheRightCode() {
        val about = openFromSettings()
        val binding = about.binding
        // The fourth tap must leave the entry hidden and the fifth must show it, so the test pins
        // the threshold at exactly five taps.
        repeat(4) { binding.ivAbout.performClick() }
        assertEquals(View.GONE, binding.developerEntry.visibility)
        binding.ivAbout.performClick()
        assertEquals(View.VISIBLE, binding.developerEntry.visibility)

        binding.codeInput.setText("wrong")
        tap(binding.btnOk)
        // A wrong code starts nothing and leaves About open. A null here means the shadow's queue
        // of started activities is empty.
        assertNull(shadowOf(about).nextStartedActivity)
        assertFalse(about.isFinishing)

        // This mixed-case code opens the options. DeveloperOptionsActivityTest types the same code
        // in lowercase and also gets through, so the check accepts both forms.
        binding.codeInput.setText("123UIO789")
        tap(binding.btnOk)
        assertEquals(AboutClickHandler.DEVELOPER_OPTIONS, shadowOf(about).nextStartedActivity.component?.className)
        assertTrue(about.isFinishing)
    }
}
