/*
 * Checks AppSettings under Robolectric in three ways. First, its properties and their ...2 getters
 * agree with AppPrefs, AppConfig, AppConstants and the raw PrefsStore preferences. Second, some
 * writes or reads have side effects: an install-time stamp, or a daily counter reset. Third, it
 * checks the derived answers for adulthood, remaining ad unlocks, per-language notice times and
 * the push switches.
 */
package unnamed

import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.constant.PrefsStore
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystem

/**
 * AppSettings is the same settings store as AppPrefs, AppConfig and AppConstants: a value written
 * under one name is read under the others; and the rules it keeps over those values.
 */
@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {

    @Test
    fun aSettingWrittenHereIsReadUnderEveryOtherName() {
        AppSettings.userEmail = "reader@example.org"
        assertEquals("reader@example.org", AppConfig.email)
        assertEquals("reader@example.org", AppPrefs.userEmail)

        AppPrefs.language = 5
        assertEquals(5, AppSettings.language)
        assertEquals(5, AppSettings.getLanguage2())

        AppConfig.gender = 1
        assertEquals(1, AppSettings.gender)
        assertEquals(1, AppSettings.getGender2())

        AppSettings.coinGoods = 12.5f
        assertEquals(12.5f, AppPrefs.gems)
        assertEquals(12.5f, AppSettings.getOriginalsFloatSetting())

        AppSettings.token = "tok-1"
        assertEquals("tok-1", AppPrefs.token)
        assertEquals("tok-1", AppSettings.getToken2())
        // The token is kept under the plain key "token" in PrefsStore.preferences, with null as
        // the absent default.
        assertEquals("tok-1", PrefsStore.preferences.getString("token", null))

        AppConstants.isFirst = true
        // isFirst2 reads the flag that AppConstants.isFirst writes.
        assertTrue(AppSettings.isFirst2())
    }

    @Test
    fun settingTheFirstLaunchFlagStampsTheInstallTime() {
        val before = System.currentTimeMillis()
        // Writing false also stamps AppConfig.firstOpenTime with the current time, and
        // getInstallTime2 returns that stamp.
        AppSettings.isFirst = false
        assertFalse(AppPrefs.isFirst)
        assertTrue(AppConfig.firstOpenTime >= before)
        assertEquals(AppConfig.firstOpenTime, AppSettings.getInstallTime2())
    }

    @Test
    fun languagesOneFiveSixAndSevenKeepTheirOwnNoticeTime() {
        AppSettings.language = 0
        AppSettings.setLastPlayNotifyTime2(1000L)
        AppSettings.language = 7
        // Language 7 has its own slot, not yet written, so it reads 0 even though language 0's
        // slot holds 1000.
        assertEquals(0L, AppSettings.getLastPlayNotifyTime2())
        AppSettings.setLastPlayNotifyTime2(7000L)
        // English and the unset language (-1, read as 0) share one value.
        AppSettings.language = -1
        assertEquals(1000L, AppSettings.getLastPlayNotifyTime2())
        // For this language the property and getLastPlayNotifyTime2 give the same stored value.
        assertEquals(1000L, AppSettings.lastPlayNotifyTime)
        AppSettings.language = 7
        assertEquals(7000L, AppSettings.getLastPlayNotifyTime2())
    }

    @Test
    fun rewardedUnlocksAreFiveADayAndStartOverOnANewDay() {
        // "Today" as the platform's clock has it (Robolectric's).
        val now = ShadowSystem.currentTimeMillis()
        AppSettings.lastChapterAdUnlockTime = now
        AppSettings.chapterAdPayCount = 3
        // The cap is five a day, so three unlocks on the same day leave 5 − 3 = 2.
        assertEquals(2, AppSettings.getRemainingRewardCountToday())
        AppSettings.chapterAdPayCount = 7
        // Seven unlocks exceed the cap, and the answer stops at 0 rather than going to −2.
        assertEquals(0, AppSettings.getRemainingRewardCountToday())

        // Two days back in milliseconds: 2 × 24 × 3600 × 1000 = 172,800,000.
        AppSettings.lastVideoEpAdUnlockTime = now - 2 * 24 * 3600 * 1000L
        AppSettings.videoEpAdPayCount = 4
        // A last unlock on an earlier day gives the full five whatever the stored count.
        assertEquals(5, AppSettings.getRemainingAdCountToday())
        // The read in getRemainingAdCountToday also reset the stored count from 4 to 0.
        assertEquals(0, AppSettings.videoEpAdPayCount)
    }

    /**
     * Calendar.getInstance starts from the current time in the default zone; plusDays moves
     * forward, so yearsAgo(18, 1) is one day short of eighteen years.
     */
    private fun yearsAgo(years: Int, plusDays: Int = 0): Long = Calendar.getInstance().apply {
        add(Calendar.YEAR, -years)
        add(Calendar.DAY_OF_YEAR, plusDays)
    }.timeInMillis

    @Test
    fun isAdultIsFalseOnlyForAGivenBirthDateAtLeastEighteenYearsBack() {
        // isAdult gives true for UNSET_BIRTH and for a birth one day short of eighteen years, and
        // false for one exactly eighteen years back.
        AppSettings.userBirth = AppSettings.UNSET_BIRTH
        assertTrue(AppSettings.isAdult())
        AppSettings.userBirth = yearsAgo(18)
        assertFalse(AppSettings.isAdult())
        AppSettings.userBirth = yearsAgo(18, plusDays = 1)
        assertTrue(AppSettings.isAdult())
    }

    @Test
    fun allPushesAreOnOnlyWhenEachOfTheFiveIsExactlyOne() {
        AppSettings.isUpPush = 1
        AppSettings.isWaitFreePush = 1
        AppSettings.activityPush = 1
        AppSettings.commentPush = 1
        // A single switch at 2 makes isAllPushOn false even with the other four at 1.
        AppSettings.isSysPush = 2
        assertFalse(AppSettings.isAllPushOn())
        AppSettings.isSysPush = 1
        assertTrue(AppSettings.isAllPushOn())
    }
}
