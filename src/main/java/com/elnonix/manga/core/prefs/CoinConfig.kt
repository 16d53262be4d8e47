package com.elnonix.manga.core.prefs

import com.elnonix.manga.libbase.constant.PrefsStore

/**
 * The square feed's settings for the default content region (0 and any region without its own
 * cache). Its cursor and tags are the keys that AppConfig.squareTimestamp and AppConfig.tags keep.
 */
object CoinConfig {
    /** When the square feed's three-day cursor window of this region began. */
    var square3dTime: Long by PrefsStore.LongPref("square_3d_time", 0L)

    /** The square feed's stored page cursor for this region. */
    var timestamp: Long by PrefsStore.LongPref("square_timestamp", 0L)

    /** The reading preferences picked for this region, as a JSON array text ("" when none). */
    var cachedTags: String by PrefsStore.StringPref("user_tags", "")
}
