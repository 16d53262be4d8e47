/*
 * Starts LanguageActivity for a fresh guest account and checks that the check mark sits on the
 * language in use. Tapping that same language leaves the screen open. Tapping another language
 * stores it through RegionHelper, finishes the screen and starts LanguageActivity again.
 */
package com.elnonix.manga.activities.setting

import com.elnonix.manga.libbase.login.AccountTesting
import com.elnonix.manga.libbase.login.AccountTesting.freshGuest
import com.elnonix.manga.libbase.login.AccountTesting.tap
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.elnonix.manga.libbase.util.RegionHelper

/** The legacy language list (built, not reached: the tree names no opener), started directly. */
@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {

    @Test
    fun pickingAnotherLanguageSavesItAndRelaunchesTheList() {
        freshGuest()
        val screen = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        AccountTesting.idle()
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
        // drawable: English carries the mark and Thailand has none.
        assertNotNull(screen.binding.tvEnglish.compoundDrawables[2])
        assertNull(screen.binding.tvThailand.compoundDrawables[2])

        // The language already in use: nothing happens.
        tap(screen.binding.tvEnglish)
        AccountTesting.idle()
        assertFalse(screen.isFinishing)

        tap(screen.binding.tvThailand)
        // The finish can come after queued work, so each waitUntil try runs AccountTesting.idle
        // before it reads isFinishing.
        assertTrue(waitUntil { AccountTesting.idle(); screen.isFinishing })
        assertEquals(3, RegionHelper.getLanguage())
        assertEquals(LanguageActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }
}
