/*
 * Checks that settings exposed under different names and objects read and write the same stored
 * values. It also checks how the region and its locale follow the stored language. AppContext is
 * initialised with the Robolectric application before each test.
 */
package com.elnonix.manga.libbase.constant

import org.robolectric.RuntimeEnvironment
import com.elnonix.manga.libbase.config.AccountSettings
import com.elnonix.manga.libbase.util.RegionHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppContext

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Before
    fun setUp() {
        AppContext.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun aSettingWrittenUnderOneNameIsReadUnderTheOthers() {
        // Written as userEmail and read as email; the value lands in the constant preferences file
        // under the userEmail key, as checked below.
        AppConfig.userEmail = "reader@example.org"
        assertEquals("reader@example.org", AppConfig.email)

        // One image host value is read back under three names on two objects.
        AppConstants.imgHost = "https://img.example.org/"
        assertEquals("https://img.example.org/", AppConfig.imageHost)
        assertEquals("https://img.example.org/", AccountSettings.imageBaseUrl)

        assertEquals(
            "reader@example.org",
            RuntimeEnvironment.getApplication()
                .getSharedPreferences("constant", 0).getString("userEmail", null)
        )
    }

    @Test
    fun anUnchosenRegionCountsAsTheFirst() {
        // With no language written yet, the region reads 0.
        assertEquals(0, RegionHelper.getRegion())
        // Writing language 5 to the prefs store changes the region read back to 5, and its
        // locale's language to fr.
        PrefsStore.write { it.putInt("language", 5) }
        assertEquals(5, RegionHelper.getRegion())
        assertEquals("fr", RegionHelper.locale.language)
    }
}
