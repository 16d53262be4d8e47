/*
 * Holds coin, premium, reading-time and ad-unlock values as properties delegated to preference
 * objects, each tied to a fixed key string. The key, not the property name, decides which saved
 * value is seen, as with gems on coin_goods and coins on coin_gift_goods. prefs is fetched once on
 * first use and editor is created from it once, so every caller of editor gets the same instance.
 */
package unnamed

import android.content.SharedPreferences
import com.elnonix.manga.libbase.constant.SharedPreferencesFactory

object CoinPreferences {
    /**
     * Changing a key string points its property at a different stored entry, so values saved under
     * the old key stop being read.
     */
    private val coinTypePref = CoinPreference("coin_type", PreferenceCallback(5))
    internal var coinType: Int by coinTypePref

    private val coinGoodsPref = CoinPreference("coin_goods", 16)
    internal var gems: Float by coinGoodsPref

    private val coinGiftGoodsPref = CoinPreference("coin_gift_goods", 16)
    internal var coins: Float by coinGiftGoodsPref

    private val coinTimeGoodsPref = LongPreference("coin_time_goods", 0)
    internal var premiumTimestamp: Long by coinTimeGoodsPref

    private val premiumNumPref = CoinPreference("premium_num", PreferenceCallback(5))
    internal var premiumNum: Int by premiumNumPref

    private val plusIdentityPref = CoinPreference("plus_identity", PreferenceCallback(5))
    internal var avatarFrame: Int by plusIdentityPref

    val subscriptionExpirePref = LongPreference("subscription_expire", 0)
    internal var premiumExpireShowTime: Long by subscriptionExpirePref

    /**
     * Unlike its neighbours, this delegate is built without a key string.
     */
    val serviceExceptionShowedPref = BooleanPreference(4)
    internal var isServiceExceptionShowed: Boolean by serviceExceptionShowedPref

    val lastReaderEndTimePref = LongPreference("last_reader_end_time", 0)
    var lastReaderEndTime: Long by lastReaderEndTimePref

    val readerTimePref = LongPreference("reader_time", 0)
    var readerTime: Long by readerTimePref

    val featureVersionPref = CoinPreference("feature_version", PreferenceCallback(5))
    internal var featureVersion: Int by featureVersionPref

    /**
     * Uses the same key strings as the page ids in PagePreferences.
     */
    private val originalPageIdPref = LongPreference("original_page_id", 0)
    internal var originalPageId: Long by originalPageIdPref

    private val searchHomePageIdPref = LongPreference("search_home_page_id", 0)
    internal var searchHomePageId: Long by searchHomePageIdPref

    // 阅读器章节广告解锁上次时间
    private val lastChapterAdUnlockTimePref = LongPreference("last_chapter_ad_unlock_time", 0)
    var lastChapterAdUnlockTime: Long by lastChapterAdUnlockTimePref

    // 阅读器章节广告解锁购买次数
    private val chapterAdPayCountPref = CoinPreference("chapter_ad_pay_count", PreferenceCallback(8))
    internal var chapterAdPayCount: Int by chapterAdPayCountPref

    // 短剧章节广告解锁上次时间
    private val lastVideoEpAdUnlockTimePref = LongPreference("last_video_ep_ad_unlock_time", 0)
    var lastVideoEpAdUnlockTime: Long by lastVideoEpAdUnlockTimePref

    // 短剧章节广告解锁购买次数
    private val videoEpAdPayCountPref = CoinPreference("video_ep_ad_pay_count", PreferenceCallback(9))
    internal var videoEpAdPayCount: Int by videoEpAdPayCountPref

    /**
     * The factory's result is cast here, so a result that is not a SharedPreferences throws
     * ClassCastException on first access.
     */
    val prefs: SharedPreferences by lazy { SharedPreferencesFactory(1)() as SharedPreferences }

    /**
     * Created once from prefs and kept, so edits from different callers pile up in one editor
     * until it is committed or applied.
     */
    val editor: SharedPreferences.Editor by lazy { prefs.edit() }
}
