/*
 * Checks under Robolectric that AppPrefs values reach the matching property whether they are
 * written through its editor by key or set through AppConstants or AppPreferences. Also checks
 * that resetDiscount empties the stored offer JSON and moves the discount end time to now.
 */
package unnamed

import com.elnonix.manga.libbase.constant.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppPrefsTest {

    @Before
    fun registerApp() {
        // Runs before each test, so AppContext holds the Robolectric application ahead of any
        // AppPrefs access.
        AppContext.init(RuntimeEnvironment.getApplication())
    }

    /** Screens write some settings through the editor by key and read them back by property. */
    @Test
    fun settingsWrittenByKeyOrByAnotherObjectAreReadBack() {
        // These are the values a fresh store gives: false for the guide flag and true for the
        // first-claim flag.
        assertFalse(AppPrefs.isShowRegressGuide)
        assertTrue(AppPrefs.isFirstClickRegressClaim)
        AppPrefs.editor.putBoolean("isShowRegressGuide", true)
        AppPrefs.editor.putBoolean("isFirstClickRegressClaim", false)
        // The key strings passed to the editor are the ones the properties read; applyChanges runs
        // before the reads.
        AppPrefs.applyChanges()
        assertTrue(AppPrefs.isShowRegressGuide)
        assertFalse(AppPrefs.isFirstClickRegressClaim)

        AppConstants.rechargeCount = 3
        assertEquals(3, AppPrefs.rechargeCount)
        AppPreferences.editor.putInt("daily_task_login_guide_version", 147)
        AppPreferences.editor.commit()
        assertEquals(147, AppPreferences.dailyTaskLoginGuideVersion)
    }

    @Test
    fun resetDiscountDropsTheStoredOfferAndEndsItNow() {
        AppPrefs.premiumProductJson = "{\"goodsId\":\"p1\"}"
        AppPrefs.awardProductJson = "{\"goodsId\":\"a1\"}"
        val before = System.currentTimeMillis()
        AppPrefs.resetDiscount()
        assertEquals("", AppPrefs.getRechargeInfo())
        // resetDiscount also empties the award offer, which AppPreferences reads as awardProduct.
        assertEquals("", AppPreferences.awardProduct)
        // Only a lower bound is checked: the end time is the clock reading at the call or later.
        assertTrue(AppPrefs.rechargeDiscountEndTime >= before)
    }
}
