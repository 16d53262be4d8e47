/*
 * Keeps app settings as Kotlin delegated properties over one SharedPreferences file named "prefs",
 * loaded the first time it is touched. Each delegate reads its key once and caches it, and sends
 * every write into a single shared editor. Nothing reaches disk until that editor is committed or
 * applied, which commitAll does together with ExtraPrefs' editor. Some setters carry a hook, such
 * as isFirst queuing an extra key or gender changing topic subscriptions. A few getters read from
 * or write to ExtraPrefs instead of this file.
 */
package com.elnonix.manga.libbase.constant

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.format.DateUtils
import android.util.ArrayMap

import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.util.subscribeGenderTopic
import com.elnonix.manga.libbase.util.unsubscribeGenderTopic

import java.util.Calendar

import kotlin.math.max
import kotlin.reflect.KProperty

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds app settings in the "constant" settings file as delegated properties. Writes go into one shared editor
 * and reach disk only when that editor is applied or committed, for example through commitAll.
 */
object Prefs {

    /**
     * Lazy, so the file is opened only on first use, and that same first use starts the background
     * key cleanup; the default lazy mode is synchronized, so both happen once per process.
     */
    private val sharedPreferences by lazy {
        BaseApp.inst().getSharedPreferences("prefs", Context.MODE_PRIVATE).also { removeUnusedKey(it) }
    }
    /**
     * Every delegate setter in this object writes into this one editor, so separate assignments
     * pile up as one pending batch until commitAll (or any caller holding editor()) commits or
     * applies it.
     */
    private val editor by lazy { preferences().edit() }

    fun preferences(): SharedPreferences {
        return sharedPreferences
    }

    /**
     * Exposed so code outside this object can add its own puts to the same pending batch that the
     * delegates use.
     */
    fun editor(): SharedPreferences.Editor {
        return editor
    }

    /**
     * Drops keys that are no longer used, off the main thread.
     */
    private fun removeUnusedKey(prefs: SharedPreferences) {
        // The scope is created per call and tied to no lifecycle; running on IO keeps the removals
        // off whichever thread first touched preferences().
        CoroutineScope(Dispatchers.IO).launch {
            // Each of these keys is erased on every first load in a process, so a new delegate
            // must not reuse any of these strings or its value would vanish at the next start.
            val keys = arrayOf(
                "language_splash_guide",
                "ad_category",
                "next_show_reader_ad_time",
                "last_excitation_show_time",
                "task_check_in_show_main",
                "guide_reader",
                "community_enter_time",
                "back_ad_read_free_time",
                "last_interstitial_time",
                "show_interstitial_count",
                "task_online_is_interstitial_showed",
                "task_online_receive_is_reward",
                "task_receive_after_reward_tip",
                "ad_favorite_page",
                "share_detail_popup_count",
                "share_detail_popup_time",
                "user_full_name",
                "user_address",
                "address_userEmail",
                "user_region",
                "user_phone_num",
                "user_zip_code",
                "header_md5",
                "subscribe_sort_type",
                "luck_draw_last_close_time",
                "luck_draw_last_enter_time",
                "user_login_by_email",
                "language_profile_guide",
                "language_setting_guide",
                "show_update_info",
                "reader_bullet_comment_show",
                "reader_bullet_comment_alpha",
                "reader_bullet_comment_line",
                "reader_bullet_comment_policy_version",
                "reader_bullet_comment_sensitive_count",
                "reader_bullet_comment_last_style",
                "comics_pay_popup_b_balance_guide",
                "comics_pay_popup_b_package_guide",
                "comics_pay_popup_c_balance_guide",
                "comics_pay_popup_c_package_guide",
                "limit_free_dialog",
                "explore_discount_gift_frame_version",
                "is_my_guide_show",
                "favorite_up_guide",
                "reader_wait4free_guide",
                "show_book_list_tips",
                "version_info",
                "lastest_app_version_code",
                "af_media_source",
                "media_source",
                "campaign_id",
                "deeplink_campaign_id",
                "adset_id",
                "adgroup_id",
                "notify_dialog_show_time",
                "notify_subscribe_dialog_show_time",
                "notify_subscribe_no_show",
                "notify_setting_time",
                "like_book_add_count",
                "download_notification",
                "notification",
                "square_preference_show",
                "square_preference_show_time",
                "square_3d_time",
                "square_timestamp",
                "comics_pay_popup_a_balance_guide",
                "comics_pay_popup_a_package_guide",
                "reader_payment_guide",
                "reader_payment_coins_guide",
                "reader_payment_borrow_ticket_guide",
                "reader_payment_permanent_ticket_guide",
                "reader_payment_gems_guide",
                "reader_payment_upgrade_guide",
                "comics_reader_mark_tag_user_count",
                "reader_wait4free_login_guide_time",
                "is_favorite_wait_free_guide_showed",
                "feature_tab_close_time",
                "chapter_ad_unlock_count",
                "coin_read_goods",
                "is_show_read_goods_float",
                "read_goods_continuous",
                "is_need_show_read_goods",
                "read_goods_current",
                "read_goods_next_current",
                "ticket_give_end_time",
                "main_ticket_balance_tip_close_time",
                "is_show_read_goods_check_in",
                "uploaded_user_tag_category",
                "language",
                "show_new_user_guide",
                "isTokensEventEndedTask",
                "isShowRegressGuide",
                "referrer",
                "explore_novel_page_id",
                "novel_img_host",
                "novel_reader_brightness",
                "novel_reader_text_size",
                "novel_reader_text_type_face",
                "novel_reader_color",
                "last_novel_chapter_ad_unlock_time",
                "novel_chapter_ad_unlock_count",
                "mall_guide_new",
                "mall_guide",
                "premium_content",
                "user_tag_category",
                "recharge_planb_premium_count",
                "recharge_planb_gems_count",
                "daily_task_login_guide_version",
                "last_task_online_receive_time",
                "task_online_receive_count",
                "check_in_double_show_main",
                "main_reward_ad_close_time",
                "is_check_in_show_from_pay",
                "is_category_not_show_fav",
                "is_category_guide_show",
                "isReadPayWUFGuideShow",
                "isReadPayAdGuideShow",
                "isReadPayAdCountShow",
                "isReadPayGemGuideShow",
                "isPremiumChannelGuideShow",
                "isRegressUser",
                "requestRegressTime"
            )

            // A separate editor, not the shared one: applying it commits only these removals and
            // leaves the delegates' pending writes untouched; removing a key that is absent does
            // nothing.
            val editor = prefs.edit()
            for (key in keys) {
                editor.remove(key)
            }

            // apply writes to disk asynchronously, so the removals may land after delegates have
            // already read their own keys.
            editor.apply()
        }
    }

    /**
     * The string constant is the on-disk key; changing its text leaves the old stored value behind
     * and makes the delegate return its default again.
     */
    private const val WAIT_4_FREE_UPDATE_TIME = "wait_for_free_update_time"
    var wait4FreeUpdateTime by LongPref(WAIT_4_FREE_UPDATE_TIME, 0L)

    private const val ORIGINALS_GUIDE = "originals_guide"
    var originalsGuide by BooleanPref(ORIGINALS_GUIDE, true)

    private const val WAIT_4_FREE_CHANNEL_GUIDE = "wait_for_free_channel_guide"
    var wait4FreeChannelGuide by BooleanPref(WAIT_4_FREE_CHANNEL_GUIDE, true)

    private const val WAIT_ACCELERATE_CARD_GUIDE = "wait_accelerate_card_guide"
    var waitAccelerateCardGuide by BooleanPref(WAIT_ACCELERATE_CARD_GUIDE, true)

    private const val IS_FIRST = "isFirst"
    /**
     * Setting true also queues last_user_a_prompt_today = 0 in the shared editor, so both writes
     * land in the same commit; setting false queues nothing extra.
     */
    var isFirst by BooleanPref(IS_FIRST, true) {
        if (it) {
            editor().putInt("last_user_a_prompt_today", 0)
        }
    }

    private const val SHOW_RECHARGE_GUIDE_TO_PREMIUM = "show_recharge_guide_to_premium"
    var shouldShowRechargeGuideToPremium by BooleanPref(SHOW_RECHARGE_GUIDE_TO_PREMIUM, true)

    private const val DETAIL_WAIT_4_FREE_GUIDE = "detail_wait4free_guide"
    var shouldDetailWait4FreeGuide by BooleanPref(DETAIL_WAIT_4_FREE_GUIDE, true)

    private const val DETAIL_TICKET_GUIDE = "detail_ticket_guide"
    var shouldDetailTicketGuide by BooleanPref(DETAIL_TICKET_GUIDE, true)

    var isFavoriteWaitFreeTipShowed by BooleanPref("is_favorite_wait_free_tip_showed", false)

    private const val SHOW_SUB_FEATURED = "show_sub_featured"
    var showSubFeatured by IntPref(SHOW_SUB_FEATURED, 0)

    private const val SHOW_SUB_UP_WAIT = "show_sub_up_wait"
    var showSubUpWait by IntPref(SHOW_SUB_UP_WAIT, 0)

    private const val SHOW_SUB_BOTTOM_TIME = "show_sub_bottom_time"
    var showSubBottomTime by LongPref(SHOW_SUB_BOTTOM_TIME, 0L)

    private const val LAST_TICKET_GIFT_BOOK_TIME = "last_ticket_gift_book_time"
    /**
     * Stored as text with default "0" rather than as a Long, so callers treating it as a time must
     * parse it.
     */
    var lastTicketGiftBookTime: String by StringPref(LAST_TICKET_GIFT_BOOK_TIME, "0")

    private const val INSTALL_TIME = "install_time"
    var installTime by LongPref(INSTALL_TIME, 0L)

    private const val IS_FIRST_USE = "isFirstUse"
    var isFirstUse by BooleanPref(IS_FIRST_USE, true)

    var rechargeEndTime by LongPref("recharge_end_time_a", 0L)
    var rechargeCount by IntPref("recharge_count", 0)
    var rechargePremium by StringPref("recharge_premium", "")
    var rechargeAward by StringPref("recharge_award", "")
    var rechargeFree by StringPref("recharge_free", "")

    /**
     * Each assignment goes through its delegate into the shared editor, so the cleared strings and
     * the new end time (the current time in milliseconds) persist only after a commit or apply.
     */
    fun clearRechargeInfo() {
        rechargePremium = ""
        rechargeFree = ""
        rechargeAward = ""
        rechargeEndTime = System.currentTimeMillis()
    }

    var hasGenderChangeGuide by BooleanPref("gender_change_guide", false)

    var hasGenderChangeGuide2 by BooleanPref("gender_change_guide2", false)

    var udid: String by StringPref("openudid", "")

    var inviteCode: String by StringPref("invite_code", "")

    private const val GENDER = "gender"

    /**
     * The default 3 is what the getter returns until a value is written; the hook runs on every
     * write, even when the value is unchanged.
     */
    var gender: Int by IntPref(GENDER, 3) { value ->
        CoroutineScope(Dispatchers.IO).launch {
            // Only 1 picks "male"; any other value, such as 3 or 0, subscribes "female" and
            // unsubscribes "male".
            if (value == 1) {
                subscribeGenderTopic("male")
                unsubscribeGenderTopic("female")
            } else {
                subscribeGenderTopic("female")
                unsubscribeGenderTopic("male")
            }
        }
    }

    private const val LAST_PREMIUM_EXPIRED_WARN_TIME = "premium_trial_expired_time"
    var lastPremiumExpiredWarnTime by LongPref(LAST_PREMIUM_EXPIRED_WARN_TIME, 0L)

    var isUpPush: Int by IntPref("update_notification", 0)

    var isWaitFreePush: Int by IntPref("wait_free_notification", 0)

    var isActivityPush: Int by IntPref("activity_notification", 0)

    var isCommentPush: Int by IntPref("comments_notification", 0)

    var isSysPush: Int by IntPref("sys_notification", 0)

    var discountGiftDialogVersion: Int by IntPref("discount_gift_dialog_version", 0)
    var rechargeDiscountGiftDialogVersion by IntPref("recharge_discount_gift_dialog_version", 0)

    var exploreDiscountGiftIconShowed: Boolean by BooleanPref("explore_discount_gift_icon_showed", false)

    var lastServerErrorCode by IntPref("last_server_error_code", 0)

    var lastServerErrorTime by LongPref("last_server_error_time", 0)

    var readerBrightness by IntPref("reader_brightness", -1)

    var readerCommentShow by BooleanPref("reader_comment_show", true)

    var comicsReaderGuide by BooleanPref("comics_reader_guide", false)

    var gpRateVersion: Int by IntPref("gp_rate_version", 0)

    var isGpRate by BooleanPref("isRate", false)

    var isGpRateRewardShowed by BooleanPref("is_gp_rate_reward_showed", false)

    var isFavoriteAdvanceUpGuide by BooleanPref("favorite_advance_up_guide", false)

    var isResupplyGuide by BooleanPref("resupply_guide", false)

    var isPresentTipsShow by BooleanPref("show_present_tips", false)

    var lastChapterAdUnlockTime by LongPref("last_chapter_ad_unlock_time", 0L)

    /**
     * Private so that only chapterAdPayCountToday reads and resets it.
     */
    private var chapterAdPayCount by IntPref("chapter_ad_pay_count", 0)

    /**
     * Derives a non-negative count from ServerTime.currentDay() minus the stored count, for
     * example 5 − 2 = 3, while 5 − 7 is clamped to 0.
     */
    fun chapterAdPayCountToday(): Int {
        return if (DateUtils.isToday(lastChapterAdUnlockTime)) {
            max(ServerTime.currentDay() - chapterAdPayCount, 0)
        } else {
            // When the last unlock time is not today, the count is reset to 0 through the shared
            // editor before the subtraction, so the result is then max(currentDay(), 0).
            chapterAdPayCount = 0
            max(ServerTime.currentDay() - chapterAdPayCount, 0)
        }
    }

    var favoriteSortType: Int by IntPref("favorite_sort_type", 0)

    var favoriteFilterType: Int by IntPref("favorite_filter_type", 0)

    var flashEventTime: Long by LongPref("flash_event_time", 0L)

    /**
     * 营销事件
     */
    fun resetFlashEventTime() {
        // 120 * 60 * 1000 is 7,200,000 ms, or two hours; a stored 0 becomes now minus two hours
        // rather than a time near the epoch.
        if (flashEventTime == 0L) {
            flashEventTime = System.currentTimeMillis() - 120 * 60 * 1000
        } else {
            // A non-zero value moves back two hours on each call, so three calls shift it by six
            // hours.
            flashEventTime -= 120 * 60 * 1000
        }
    }

    /**
     * These accessors read and write ExtraPrefs rather than this file, which is why commitAll
     * commits ExtraPrefs' editor as well.
     */
    fun rewardMultiplier(): Float = ExtraPrefs.rewardMultiplier

    fun lastSyncTime(): Long = ExtraPrefs.lastSyncTime

    fun setLastSyncTime(time: Long) {
        ExtraPrefs.lastSyncTime = time
    }

    fun setServiceExceptionShowed(showed: Boolean) {
        ExtraPrefs.serviceExceptionShowed = showed
    }

    fun rateScale(): Float = ExtraPrefs.rateScale

    /**
     * Returns true when no birthday is set or the user is younger than 18.
     */
    fun isAdult(): Boolean {
        // The threshold equals the default of userBirth, so a birth value never written, or one at
        // or below the default, counts as under 18.
        if (userBirth <= -2209104343000L) {
            return true
        }
        val now = Calendar.getInstance()
        if (now.before(userBirth)) {
            return true
        }

        val currentYear = now.get(Calendar.YEAR)
        val currentMonth = now.get(Calendar.MONTH)
        val currentDay = now.get(Calendar.DAY_OF_MONTH)
        // The same Calendar is reused for the birth date, so today's fields must be read before
        // this reassignment.
        now.timeInMillis = userBirth
        val userYear = now.get(Calendar.YEAR)
        val userMonth = now.get(Calendar.MONTH)
        val userDay = now.get(Calendar.DAY_OF_MONTH)

        // Year difference first, then one less if today's month and day come before the birth
        // month and day: a year gap of 18 with the birthday still ahead this year gives 17 and
        // returns true; months are zero-based on both sides, so the comparison is consistent.
        var age = currentYear - userYear
        if (currentMonth < userMonth
            || (currentMonth == userMonth
                    && currentDay < userDay)
        )
            age--
        return age < 18
    }

    /**
     * True only when ExtraPrefs reports a session count above 0.
     */
    fun isSessionActive(): Boolean = sessionCount() > 0

    fun lastLaunchTime(): Long = ExtraPrefs.lastLaunchTime

    fun sessionStartTime(): Long = ExtraPrefs.sessionStartTime

    fun sessionCount(): Int = ExtraPrefs.sessionCount

    private val cache = ArrayMap<String, String>(1)

    @SuppressLint("ApplySharedPref")
    fun commitAll() {
        editor().commit()
        ExtraPrefs.editor().commit()
    }

    /**
     * Backs a Long property: reads come from the value set in this process if there is one,
     * otherwise from a single lazy read of the file; writes go to the shared editor.
     */
    class LongPref(
        val key: String,
        val defaultValue: Long,
        val setV: (Long) -> Unit = {},
    ) {

        // Null until the first write through this delegate; after that it always wins over the
        // stored value.
        private var cached: Long? = null

        // Read at most once per process, so a value later written under the same key by other code
        // (for example through editor()) is not seen by this getter.
        private val fallback by lazy { preferences().getLong(key, defaultValue) }

        operator fun getValue(thisRef: Any, property: KProperty<*>): Long {
            return cached ?: fallback
        }

        operator fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
            // Order: queue in the shared editor, update the cache, then run the hook, so the hook
            // sees the new value in memory while it is still uncommitted.
            editor().putLong(key, value)
            cached = value
            setV(value)
        }
    }

    class StringPref(
        val key: String,
        val defaultValue: String,
        val setV: (String) -> Unit = {},
    ) {

        private var cached: String? = null

        // The elvis keeps the getter non-null even if getString yields null.
        private val fallback by lazy { preferences().getString(key, defaultValue) ?: defaultValue }

        operator fun getValue(thisRef: Any, property: KProperty<*>): String {
            return cached ?: fallback
        }

        operator fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            editor().putString(key, value)
            cached = value
            setV(value)
        }
    }

    class IntPref(
        val key: String,
        val defaultValue: Int,
        val setV: (Int) -> Unit = {},
    ) {

        // Same cache-then-file rule as LongPref: a write in this process hides any later change to
        // the stored int.
        private var cached: Int? = null

        private val fallback by lazy { preferences().getInt(key, defaultValue) }

        operator fun getValue(thisRef: Any, property: KProperty<*>): Int {
            return cached ?: fallback
        }

        operator fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            editor().putInt(key, value)
            cached = value
            setV(value)
        }
    }

    class BooleanPref(
        val key: String,
        val defaultValue: Boolean,
        val setV: (Boolean) -> Unit = {},
    ) {

        // Same cache-then-file rule as LongPref, applied to a boolean.
        private var cached: Boolean? = null

        private val fallback by lazy { preferences().getBoolean(key, defaultValue) }

        operator fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
            return cached ?: fallback
        }

        operator fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            editor().putBoolean(key, value)
            cached = value
            setV(value)
        }
    }

    /**
     * Has no key and never touches the file or editor: the value lives only in memory and returns
     * to defaultValue at every process start.
     */
    class FloatPref(
        val defaultValue: Float,
        val onSet: (Float) -> Unit = {}
    ) {

        private var cached: Float? = null

        private val fallback by lazy { defaultValue }

        operator fun getValue(thisRef: Any, property: KProperty<*>): Float {
            return cached ?: fallback
        }

        operator fun setValue(thisRef: Any, property: KProperty<*>, value: Float) {
            // Only the cache and the hook change here; nothing is queued, so commitAll does not
            // persist this value.
            cached = value
            onSet(value)
        }
    }

    private const val TOKEN = "token"
    var token by StringPref(TOKEN, "")

    private const val USER_ID = "user_id"
    /**
     * The default is the text "0", not an empty string, so code checking whether the user id is
     * set must compare against "0".
     */
    var userId by StringPref(USER_ID, "0")

    private const val ACCOUNT_ID = "account_id"
    var accountId by StringPref(ACCOUNT_ID, "0")

    private const val USER_TYPE = "user_type"
    var userType by IntPref(USER_TYPE, 0)

    private const val USER_NAME = "username"
    var userName by StringPref(USER_NAME, "")

    private const val USER_AVATAR = "userAvatar"
    var userAvatar by StringPref(USER_AVATAR, "")

    private const val USER_EMAIL = "userEmail"
    var userEmail by StringPref(USER_EMAIL, "")

    private const val USER_GENDER = "userSex"
    var userGender by IntPref(USER_GENDER, 0)

    private const val USER_BIRTHDAY = "userBirth"
    /**
     * This default is also the threshold isAdult treats as no birthday, so the two values must
     * stay equal.
     */
    var userBirth by LongPref(USER_BIRTHDAY, -2209104343000)

    private const val USER_BIRTHDAY_EDIT = "userBirthEdit"
    /**
     * Same default as userBirth but a separate key, so editing this value leaves userBirth and
     * isAdult unchanged.
     */
    var userBirthEdit by LongPref(USER_BIRTHDAY_EDIT, -2209104343000)

    var isSelectBirthDay by BooleanPref("select_birthday", false)

    private const val USER_DESCRIBE = "user_describe"
    var userDescribe by StringPref(USER_DESCRIBE, "")

    var isAccountEdited by BooleanPref("is_account_edited", false)

    var userPrivacy by BooleanPref("user_privacy", false)

    var userPrivacyLike by BooleanPref("user_privacy_like", false)

    private const val LOGIN_TYPE = "login_type"
    var loginType by IntPref(LOGIN_TYPE, 0)

    private const val COUNTRY = "country"
    var country by StringPref(COUNTRY, "")

    private const val CITY = "city"
    var city by StringPref(CITY, "")

    var isReaderAdShow by BooleanPref("ad_reader_page", true)

    private const val REWARD_AD_SHOW = "ad_reward"
    var isRewardAdShow by BooleanPref(REWARD_AD_SHOW, true)

    var lastPlayVersion by IntPref("last_notify_play_version", 0)
    var lastPlayNotifyTime by LongPref("last_notify_play_time", 0L)

    private const val SHOW_GP_RATE_REWARD = "show_gp_rate_reward"
    var showGpRateRewardPopup by BooleanPref(SHOW_GP_RATE_REWARD, false)

    /**
     * Uses FloatPref, so the value is lost when the process ends and reads 0f again after the next
     * start.
     */
    var gpRateRewardGoods by FloatPref(0f)

    private const val IS_USER_PAY = "is_user_pay"
    var isUserPay by BooleanPref(IS_USER_PAY, false)

    private const val REWARD_AD_TIME = "reward_ad_time"
    var rewardAdTime by LongPref(REWARD_AD_TIME, 0L)

    private const val PREMIUM_GUIDE_ICON = "premium_guide_icon"
    var premiumGuideIcon by StringPref(PREMIUM_GUIDE_ICON, "")

    private const val PREMIUM_GUIDE_ID = "premium_guide_id"
    var premiumGuideId by LongPref(PREMIUM_GUIDE_ID, 0L)

    private const val SHOW_PREMIUM_PAGE_BOTTOM_TIPS = "show_premium_page_bottom_tips"
    var showPremiumPageBottomTips by BooleanPref(SHOW_PREMIUM_PAGE_BOTTOM_TIPS, true)
    private const val SHOW_PREMIUM_PAGE_FREE_TRIAL_GUIDE = "show_premium_page_free_trial_guide"
    var showPremiumPageFreeTrialGuide by BooleanPref(SHOW_PREMIUM_PAGE_FREE_TRIAL_GUIDE, false)
    private const val ENTER_PREMIUM_PAGE_COUNT = "enter_premium_page_count"
    /**
     * Starts at 0 and has no increment hook; callers must read, add and assign it themselves, and
     * the new count is saved only when the shared editor is committed.
     */
    var enterPremiumPageCount by IntPref(ENTER_PREMIUM_PAGE_COUNT, 0)

    private const val IS_FIRST_ENTER_TASK = "isFirstEnterTask"
    var isFirstEnterTask by BooleanPref(IS_FIRST_ENTER_TASK, true)
    var lastTaskTokensExchangeGuideTime by LongPref("lastTaskTokensExchangeGuideTime", 0L)

    var isDeferredDeepLink by BooleanPref("isDeferredDeepLink", false)

    var isReaderNewUserExclusiveShow by BooleanPref("isReaderNewUserExclusiveShow", false)

    var isFeaturedNewUserExclusiveShow by BooleanPref("isFeaturedNewUserExclusiveShow", false)

    var isMainNewUserExclusiveShow by BooleanPref("isMainNewUserExclusiveShow", false)

    var isComicsReaderNewUserExclusiveShow by BooleanPref("isComicsReaderNewUserExclusiveShow", false)

}
