/*
 * Declares page-id and ad-unlock preferences. The SharedPreferences and its editor are created
 * lazily on first access and then cached.
 */
package unnamed

import com.elnonix.manga.libbase.constant.SharedPreferencesFactory

object PagePreferences {
    private val originalPageIdPref = (LongPreference("original_page_id", 1))
    internal var originalPageId: Long by originalPageIdPref

    private val searchHomePageIdPref = (LongPreference("search_home_page_id", 1))
    internal var searchHomePageId: Long by searchHomePageIdPref

    // 阅读器章节广告解锁上次时间
    private val lastChapterAdUnlockTimePref = (LongPreference("last_chapter_ad_unlock_time", 1))

    private val chapterAdPayCountSource = PreferenceSource(11)
    /**
     * Wrapped in lazy, so the preference built from chapterAdPayCountSource is not created until
     * its value is first read.
     */
    private val chapterAdPayCountPref = lazy(PreferenceLazyInit(chapterAdPayCountSource, 24))

    private val prefs by lazy(SharedPreferencesFactory(2))

    private val editor by lazy(PreferenceLazyInit(23))
}
