/*
 * Holds reader ad settings kept in preference delegates (page ids, last chapter ad unlock time,
 * chapter ad pay count) plus two lazily built values.
 */
package unnamed

import com.elnonix.manga.libbase.constant.ConstantProviders

object ReaderAdConstants {

    val originalPageIdLazy = lazy(ConstantProviders(5))

    val searchHomePageIdLazy = lazy(LazyProviders(29))

    internal var originalPageId: Long by PreferenceDelegate("original_page_id", 4)

    internal var searchHomePageId: Long by PreferenceDelegate("search_home_page_id", 4)

    var lastChapterAdUnlockTime: Long by PreferenceDelegate("last_chapter_ad_unlock_time", 4)

    internal var chapterAdPayCount: Int by LazyPreferenceDelegate(DefaultValueProviders(11))
}
