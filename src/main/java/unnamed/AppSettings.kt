package unnamed

import android.content.SharedPreferences
import android.text.format.DateUtils
import com.elnonix.manga.libbase.constant.PrefsStore
import com.elnonix.manga.libbase.constant.PrefsStore.BooleanPref
import com.elnonix.manga.libbase.constant.PrefsStore.FloatPref
import com.elnonix.manga.libbase.constant.PrefsStore.IntPref
import com.elnonix.manga.libbase.constant.PrefsStore.LongPref
import com.elnonix.manga.libbase.constant.PrefsStore.StringPref
import com.elnonix.manga.libbase.util.FcmUtilsKt
import java.util.Calendar

/**
 * The app's settings in the "constant" settings file ([PrefsStore]): the same keys as AppPrefs,
 * AppConfig, AppConstants and AccountSettings, so a setting written under one name is read under
 * every other. A value written here is applied at once; [commitAll] writes the file now.
 */
object AppSettings {

    @JvmStatic
    fun getSharedPreferences(): SharedPreferences = PrefsStore.preferences

    /** The one editor of the settings file, shared with the other settings objects. */
    @JvmStatic
    fun getEditor(): SharedPreferences.Editor = PrefsStore.editor

    /** Writes what the editor holds to the file now (blocking). */
    @JvmStatic
    fun commitAll() {
        PrefsStore.commit()
    }

    // --- guides and first-use flags -------------------------------------------------------------

    @JvmStatic var wait4FreeUpdateTime: Long by LongPref("wait_for_free_update_time", 0L)
    @JvmStatic var originalsGuide: Boolean by BooleanPref("originals_guide", true)
    /** The originals channel's page id, as the Discover page's init last gave it (0: none yet). */
    @JvmStatic var foryouChannelId: Long by LongPref("foryou_channel_id", 0L)
    @JvmStatic var wait4FreeChannelGuide: Boolean by BooleanPref("wait_for_free_channel_guide", true)
    @JvmStatic var waitAccelerateCardGuide: Boolean by BooleanPref("wait_accelerate_card_guide", true)
    @JvmStatic var showRechargeGuideToPremium: Boolean by BooleanPref("show_recharge_guide_to_premium", true)
    @JvmStatic var shouldDetailWait4FreeGuide: Boolean by BooleanPref("detail_wait4free_guide", true)
    @JvmStatic var shouldDetailTicketGuide: Boolean by BooleanPref("detail_ticket_guide", true)
    @JvmStatic var showSubBottomTime: Long by LongPref("show_sub_bottom_time", 0L)

    /** Kept as text, "0" while unset. */
    @JvmStatic var lastTicketGiftBookTime: String by StringPref("last_ticket_gift_book_time", "0")
    @JvmStatic var installTime: Long by LongPref("install_time", 0L)

    private var isFirstValue: Boolean by BooleanPref("isFirst", true)

    /** Setting the first-launch flag (either way) stamps the install time with now. */
    @JvmStatic
    var isFirst: Boolean
        get() = isFirstValue
        set(value) {
            isFirstValue = value
            installTime = System.currentTimeMillis()
        }

    @JvmStatic var isFirstUse: Boolean by BooleanPref("isFirstUse", true)
    @JvmStatic var hasGenderChangeGuide: Boolean by BooleanPref("gender_change_guide", false)
    @JvmStatic var hasGenderChangeGuide2: Boolean by BooleanPref("gender_change_guide2", false)
    @JvmStatic var comicsReaderGuide: Boolean by BooleanPref("comics_reader_guide", false)
    @JvmStatic var isFavoriteAdvanceUpGuide: Boolean by BooleanPref("favorite_advance_up_guide", false)
    @JvmStatic var isResupplyGuide: Boolean by BooleanPref("resupply_guide", false)
    @JvmStatic var isPresentTipsShow: Boolean by BooleanPref("show_present_tips", false)
    @JvmStatic var isFirstEnterTask: Boolean by BooleanPref("isFirstEnterTask", true)
    @JvmStatic var isLastInComicsReader: Boolean by BooleanPref("isLastInComicsReader", false)
    @JvmStatic var isShowSplashLanguageGuide: Boolean by BooleanPref("isShowSplashLanguageGuide", false)
    @JvmStatic var isAdDetailShow: Boolean by BooleanPref("isAdDetailShow", false)
    @JvmStatic var isNewUserTabTagShow: String by StringPref("isNewUserTabTagShow", "")
    @JvmStatic var multiLanguageEnable: Boolean by BooleanPref("multi_LanguageEnable", false)

    // --- recharge offers ------------------------------------------------------------------------

    @set:JvmName("putRechargeEndTime")
    @JvmStatic var rechargeEndTime: Long by LongPref("recharge_end_time_a", 0L)
    /** When the recharge store last showed the login guide to a signed-out buyer (once a day). */
    @JvmStatic var displayRechargeGuidePopTimes: Long by LongPref("display_recharge_guide_pop_times", 0L)
    @JvmStatic var rechargeCount: Int by IntPref("recharge_count", 0)
    /** When the recharge store was last opened. */
    @JvmStatic var rechargeVisitTime: Long by LongPref("recharge_visit_time", 0L)
    @set:JvmName("putRechargePremium")
    @JvmStatic var rechargePremium: String by StringPref("recharge_premium", "")
    @set:JvmName("putRechargeAward")
    @JvmStatic var rechargeAward: String by StringPref("recharge_award", "")
    @JvmStatic var rechargeFree: String by StringPref("recharge_free", "")
    @JvmStatic var rechargeDiscountGiftDialogVersion: Int by IntPref("recharge_discount_gift_dialog_version", 0)
    @set:JvmName("putLastReachedRechargePageTime")
    @JvmStatic var lastReachedRechargePageTime: Long by LongPref("lastReachedRechargePageTime", 0L)
    /** When the Premium center last showed the expiry reminder (at most once a day). */
    @JvmStatic var premiumExpireTipTime: Long by LongPref("premium_expire_tip_time", 0L)
    @JvmStatic var lastReachedUnlockDialogTime: Long by LongPref("lastReachedUnlockDialogTime", 0L)
    /** When the task center last showed its gift or exchange hint (one a day). */
    @JvmStatic var lastGiftDialogTime: Long by LongPref("lastGiftDialogTime", 0L)
    @JvmStatic var showRechargeLoginGuideTime: Long by LongPref("showRechargeLoginGuideTime", 0L)
    @JvmStatic var newDiscountGiftShow: Int by IntPref("newDiscountGiftShow", 0)
    @JvmStatic var showSpecialOfferDialogTime: Long by LongPref("showSpecialOfferDialogTime", 0L)
    @JvmStatic var flashEventTime: Long by LongPref("flash_event_time", 0L)

    // --- account --------------------------------------------------------------------------------

    @JvmStatic var udid: String by StringPref("openudid", "")
    /** The Play install referrer, as the legacy INSTALL_REFERRER broadcast gave it. */
    @JvmStatic var refer: String by StringPref("referrer", "")
    @JvmStatic var inviteCode: String by StringPref("invite_code", "")
    @JvmStatic var token: String by StringPref("token", "")
    @set:JvmName("putUserId")
    @JvmStatic var userId: String by StringPref("user_id", "0")
    @JvmStatic var accountId: String by StringPref("account_id", "0")
    @JvmStatic var userType: Int by IntPref("user_type", 0)
    @JvmStatic var userName: String by StringPref("username", "")
    @JvmStatic var userAvatar: String by StringPref("userAvatar", "")
    @JvmStatic var userEmail: String by StringPref("userEmail", "")
    @JvmStatic var userGender: Int by IntPref("userSex", 0)

    /** The birth date in milliseconds; the default (a date in 1899) means not given. */
    @JvmStatic var userBirth: Long by LongPref("userBirth", UNSET_BIRTH)
    @JvmStatic var userBirthEdit: Long by LongPref("userBirthEdit", UNSET_BIRTH)
    @JvmStatic var isSelectBirthDay: Boolean by BooleanPref("select_birthday", false)
    @JvmStatic var userDescribe: String by StringPref("user_describe", "")
    @JvmStatic var isAccountEdited: Boolean by BooleanPref("is_account_edited", false)
    @JvmStatic var userPrivacy: Boolean by BooleanPref("user_privacy", false)
    @JvmStatic var userPrivacyLike: Boolean by BooleanPref("user_privacy_like", false)
    @JvmStatic var loginType: Int by IntPref("login_type", 0)
    @JvmStatic var country: String by StringPref("country", "")
    @JvmStatic var city: String by StringPref("city", "")
    @JvmStatic var isUserPay: Boolean by BooleanPref("is_user_pay", false)
    @JvmStatic var enterEmail: String by StringPref("enter_email", "")
    @JvmStatic var enterEmailTime: Long by LongPref("enter_email_time", 0L)

    private var genderValue: Int by IntPref("gender", 3)

    /**
     * The reading preference (1 male, 2 female, 3 not given). While activity pushes are on, a
     * change moves the push topic: 1 to "female", any other value to "male".
     */
    @JvmStatic
    @set:JvmName("putGender")
    var gender: Int
        get() = genderValue
        set(value) {
            genderValue = value
            if (activityPush != 0) {
                if (value == 1) {
                    FcmUtilsKt.unsubscribeTopic("male")
                    FcmUtilsKt.subscribeTopic("female")
                } else {
                    FcmUtilsKt.unsubscribeTopic("female")
                    FcmUtilsKt.subscribeTopic("male")
                }
            }
        }

    /** The content language index; -1 while none was chosen. */
    @JvmStatic var language: Int by IntPref("language", -1)

    /** An AppCompatDelegate night mode; -1 follows the system. */
    @set:JvmName("putNightMode")
    @JvmStatic var nightMode: Int by IntPref("nightMode", -1)

    // --- the user's coins and premium state, as the last user-center answer gave them ---------------

    /** The premium type: 0 none, 1 and 2 the premium plans, 3 a points member. */
    @JvmStatic var coinType: Int by IntPref("coin_type", 0)

    /** The gems balance ("goods"). */
    @JvmStatic var coinGoods: Float by FloatPref("coin_goods", 0f)

    /** The gift coins balance ("giftGoods"). */
    @JvmStatic var coinGiftGoods: Float by FloatPref("coin_gift_goods", 0f)
    @JvmStatic var coinTimeGoods: Long by LongPref("coin_time_goods", 0L)
    @JvmStatic var premiumNum: Int by IntPref("premium_num", 0)
    @JvmStatic var plusIdentity: Int by IntPref("plus_identity", 0)
    @JvmStatic var subscriptionExpire: Long by LongPref("subscription_expire", 0L)
    @JvmStatic var lastReaderEndTime: Long by LongPref("last_reader_end_time", 0L)
    @JvmStatic var readerTime: Long by LongPref("reader_time", 0L)

    // Rewarded-ad unlocks: chapters of the reader and episodes of the short dramas, each counted per
    // day.
    @JvmStatic var lastChapterAdUnlockTime: Long by LongPref("last_chapter_ad_unlock_time", 0L)
    @JvmStatic var chapterAdPayCount: Int by IntPref("chapter_ad_pay_count", 0)
    @JvmStatic var lastVideoEpAdUnlockTime: Long by LongPref("last_video_ep_ad_unlock_time", 0L)
    @JvmStatic var videoEpAdPayCount: Int by IntPref("video_ep_ad_pay_count", 0)

    @set:JvmName("putServiceExceptionShowed")
    @JvmStatic var serviceExceptionShowed: Boolean by BooleanPref("serviceExceptionShowed", false)
    /** The user accepted the community rules (CommunityPolicyDialog) before a first post. */
    @JvmStatic var communityPolicyAgreed: Boolean by BooleanPref("community_policy_agreed", false)

    // --- pushes ---------------------------------------------------------------------------------

    @JvmStatic var isUpPush: Int by IntPref("update_notification", 0)
    @JvmStatic var isWaitFreePush: Int by IntPref("wait_free_notification", 0)
    @get:JvmName("activityPushValue")
    @JvmStatic var activityPush: Int by IntPref("activity_notification", 0)
    @get:JvmName("commentPushValue")
    @JvmStatic var commentPush: Int by IntPref("comments_notification", 0)
    @JvmStatic var isSysPush: Int by IntPref("sys_notification", 0)
    @JvmStatic var lastPremiumExpiredWarnTime: Long by LongPref("premium_trial_expired_time", 0L)

    // --- server, reader and rating ----------------------------------------------------------------

    @JvmStatic var lastServerErrorCode: Int by IntPref("last_server_error_code", 0)
    @JvmStatic var lastServerErrorTime: Long by LongPref("last_server_error_time", 0L)
    @JvmStatic var readerBrightness: Int by IntPref("reader_brightness", -1)
    @JvmStatic var readerCommentShow: Boolean by BooleanPref("reader_comment_show", true)
    @JvmStatic var gpRateVersion: Int by IntPref("gp_rate_version", 0)
    @JvmStatic var isGpRate: Boolean by BooleanPref("isRate", false)
    @JvmStatic var isGpRateRewardShowed: Boolean by BooleanPref("is_gp_rate_reward_showed", false)
    @JvmStatic var showGpRateRewardPopup: Boolean by BooleanPref("show_gp_rate_reward", false)
    @JvmStatic var gpRateRewardGoods: Float by FloatPref("gp_rate_reward_goods", 0f)
    @JvmStatic var favoriteSortType: Int by IntPref("favorite_sort_type", 0)
    @JvmStatic var favoriteFilterType: Int by IntPref("favorite_filter_type", 0)
    @JvmStatic var lastPlayVersion: Int by IntPref("last_notify_play_version", 0)
    @JvmStatic var lastPlayNotifyTime: Long by LongPref("last_notify_play_time", 0L)
    /** Set once the update notes (UpdateInfoDialog) were shown. */
    @JvmStatic var showUpdateInfo: Boolean by BooleanPref("show_update_info", false)
    /** The app version whose update tip the user dismissed; its tip stays hidden. */
    @JvmStatic var ignoredUpdateVersion: Long by LongPref("ignored_update_version", 0L)
    @JvmStatic var rewardAdTime: Long by LongPref("reward_ad_time", 0L)
    @JvmStatic var premiumGuideId: Long by LongPref("premium_guide_id", 0L)
    @JvmStatic var showPremiumPageBottomTips: Boolean by BooleanPref("show_premium_page_bottom_tips", true)
    @JvmStatic var showPremiumPageFreeTrialGuide: Boolean by BooleanPref("show_premium_page_free_trial_guide", false)
    @JvmStatic var enterPremiumPageCount: Int by IntPref("enter_premium_page_count", 0)
    @JvmStatic var lastTaskTokensExchangeGuideTime: Long by LongPref("lastTaskTokensExchangeGuideTime", 0L)
    @JvmStatic var lastShowFreeClockSkipAdsTime: Long by LongPref("last_show_free_clock_skip_ads_time", 0L)
    @JvmStatic var lastDailyFreeAnimShowTime: Long by LongPref("last_daily_free_anim_show_time", 0L)
    @JvmStatic var hasEnteredDailyFreeChannel: Boolean by BooleanPref("has_entered_daily_free_channel", false)
    @JvmStatic var lastActiveTime: Long by LongPref("last_active_time", 0L)
    @JvmStatic var hasBoughtDailyFreeSmallPack: Boolean by BooleanPref("has_bought_daily_free_small_pack", false)
    /** Daily-free small packs bought but not yet spent, by book id (a JSON object). */
    @JvmStatic var dailyFreePendingUnlock: String by StringPref("daily_free_pending_unlock", "")
    @JvmStatic var pendingDailyFreeSmallPack: String by StringPref("pending_daily_free_small_pack", "")

    // --- the getters under the names that callers use -------------------------------------------

    @JvmStatic fun getLanguage2(): Int = language

    /** The content language index (-1 while none was chosen). */
    @JvmStatic val languageIndex: Int get() = language
    @JvmStatic fun getGender2(): Int = gender
    @JvmStatic fun getCountry2(): String = country
    @JvmStatic fun getFlashEventTime2(): Long = flashEventTime
    @JvmStatic fun getInstallTime2(): Long = installTime
    @JvmStatic fun getLastReachedRechargePageTime2(): Long = lastReachedRechargePageTime
    @JvmStatic fun getLoginType2(): Int = loginType
    /** The way the user last logged in ([loginType]: 1 Google, 4/14 Facebook, 6 Twitter, 7 email, 10 Apple, 11 LINE); 0 before any. */
    @JvmStatic fun lastLoginType(): Int = loginType

    /** The account the user last logged in with: the stored email, "" before any. */
    @JvmStatic fun getLastLoginAccount(): String = userEmail
    @JvmStatic fun getRechargeAward2(): String = rechargeAward
    @JvmStatic fun getRechargeDiscountGiftDialogVersion2(): Int = rechargeDiscountGiftDialogVersion
    @JvmStatic fun getRechargeEndTime2(): Long = rechargeEndTime
    @JvmStatic fun getToken2(): String = token
    @JvmStatic fun getUserAvatar2(): String = userAvatar
    @JvmStatic fun getUserBirth2(): Long = userBirth
    @JvmStatic fun getUserEmail2(): String = userEmail
    @JvmStatic fun getUserName2(): String = userName
    @JvmStatic fun getGpRateRewardGoods2(): Float = gpRateRewardGoods
    @JvmStatic fun getActivityPush(): Int = activityPush
    @JvmStatic fun getCommentPush(): Int = commentPush
    @JvmStatic fun isFirst2(): Boolean = isFirst
    @JvmStatic fun isFirstUse2(): Boolean = isFirstUse
    @JvmStatic fun isSysPush2(): Int = isSysPush
    @JvmStatic fun isUpPush2(): Int = isUpPush
    @JvmStatic fun isWaitFreePush2(): Int = isWaitFreePush

    /** The premium type ([coinType]); 1 and 2 are the premium plans. */
    @JvmStatic fun getLoginSettingValue(): Int = coinType

    /** Zero and negative values both count as no premium plan. */
    @JvmStatic fun hasLoginSettingValue(): Boolean = getLoginSettingValue() > 0

    /** The gems balance. */
    @JvmStatic fun getOriginalsFloatSetting(): Float = coinGoods

    /** The gift coins balance. */
    @JvmStatic fun getStoredFloatSetting(): Float = coinGiftGoods

    /**
     * The time of the last play-update notice. Languages 1, 5, 6 and 7 each keep their own time;
     * all others share one. An unset language (-1) counts as 0.
     */
    @JvmStatic
    fun getLastPlayNotifyTime2(): Long {
        val languageIndex = if (language >= 0) language else 0
        return if (languageIndex in OWN_LANGUAGES) {
            PrefsStore.read { it.getLong("last_notify_play_time_$languageIndex", 0L) }
        } else {
            lastPlayNotifyTime
        }
    }

    @JvmStatic
    fun setLastPlayNotifyTime2(time: Long) {
        val languageIndex = if (language >= 0) language else 0
        if (languageIndex in OWN_LANGUAGES) {
            PrefsStore.write { it.putLong("last_notify_play_time_$languageIndex", time) }
        } else {
            lastPlayNotifyTime = time
        }
    }

    /**
     * Short-drama episodes unlocked by a rewarded ad: at most 5 a day. A count from another day
     * starts over at 0; overuse never gives a negative number.
     */
    @JvmStatic
    fun getRemainingAdCountToday(): Int {
        if (!DateUtils.isToday(lastVideoEpAdUnlockTime)) {
            videoEpAdPayCount = 0
        }
        return Math.max(5 - videoEpAdPayCount, 0)
    }

    /** Reader chapters unlocked by a rewarded ad: at most 5 a day, as [getRemainingAdCountToday]. */
    @JvmStatic
    fun getRemainingRewardCountToday(): Int {
        if (!DateUtils.isToday(lastChapterAdUnlockTime)) {
            chapterAdPayCount = 0
        }
        return Math.max(5 - chapterAdPayCount, 0)
    }

    /**
     * True unless a set birth date shows the user is at least 18. A birth date at or before the
     * unset default, or in the future, skips the check. The user turns 18 on the birthday itself.
     */
    @JvmStatic
    fun isAdult(): Boolean {
        val birth = userBirth
        if (birth > UNSET_BIRTH) {
            val instance: Calendar = Calendar.getInstance()
            if (!instance.before(birth)) {
                // The current date fields are read before the same Calendar takes the birth date.
                val currentYear = instance.get(Calendar.YEAR)
                val currentMonth = instance.get(Calendar.MONTH)
                val currentDay = instance.get(Calendar.DAY_OF_MONTH)
                instance.timeInMillis = birth
                val birthYear = instance.get(Calendar.YEAR)
                val birthMonth = instance.get(Calendar.MONTH)
                val birthDay = instance.get(Calendar.DAY_OF_MONTH)
                var age = currentYear - birthYear
                // One less while this year's birthday is still ahead.
                if (currentMonth <= birthMonth && (currentMonth != birthMonth || currentDay < birthDay)) {
                    age -= 1
                }
                if (age >= 18) {
                    return false
                }
            }
        }
        return true
    }

    /** Only a value of exactly 1 counts as on, for each of the five push settings. */
    @JvmStatic
    fun isAllPushOn(): Boolean =
        isUpPush == 1 && isWaitFreePush == 1 && activityPush == 1 && commentPush == 1 && isSysPush == 1

    /** Moves the flash event time two hours back, starting from now when it was never set. */
    @JvmStatic
    fun resetFlashEventTime() {
        val time = flashEventTime
        flashEventTime = if (time == 0L) System.currentTimeMillis() - 7200000L else time - 7200000L
    }

    /** Drops the stored recharge offer; the end time becomes now, not 0. */
    @JvmStatic
    fun resetRechargeInfo() {
        rechargePremium = ""
        rechargeFree = ""
        rechargeAward = ""
        rechargeEndTime = System.currentTimeMillis()
    }

    @JvmStatic fun setGender(gender: Int) { this.gender = gender }
    @JvmStatic fun setLastReachedRechargePageTime(time: Long) { lastReachedRechargePageTime = time }
    @JvmStatic fun setNightMode(value: Int) { nightMode = value }
    @JvmStatic fun setRechargeAward(value: String) { rechargeAward = value }
    @JvmStatic fun setRechargeEndTime(value: Long) { rechargeEndTime = value }
    @JvmStatic fun setRechargePremium(value: String) { rechargePremium = value }
    @JvmStatic fun setServiceExceptionShowed(showed: Boolean) { serviceExceptionShowed = showed }
    @JvmStatic fun setUserId(value: String) { userId = value }

    /** The birth date that stands for "not given" (1899-12-30). */
    const val UNSET_BIRTH = -2209104343000L

    /** The languages that keep their own value of a per-language setting. */
    private val OWN_LANGUAGES = setOf(1, 5, 6, 7)
}
