/*
 * Holds app settings and the user's saved profile as properties bound to keys of the shared
 * settings file through the PrefsStore delegates. A property read goes to the file each time, and
 * a write applies at once. Several properties here share one key, such as birthday and userBirth,
 * nickname and userName, or privacy and userPrivacy, so a write under one name shows under the
 * other. Other keys are shared with AppConstants, such as img_host, isFirst, reader_brightness and
 * novel_reader_color. The few values without a delegate are read from PrefsStore.preferences and
 * written through PrefsStore.write.
 */
package com.elnonix.manga.libbase.constant

import android.content.SharedPreferences
import unnamed.AppPrefs

/**
 * App settings and the signed-in user's saved profile, kept in the "constant" settings file
 * ([PrefsStore]; the same keys as the other settings objects).
 *
 * A setting written here is applied at once. Values put into [editor] or [prefs] directly reach
 * the file on [save].
 */
object AppConfig {

    /** The shared editor of the settings file. */
    @JvmStatic
    val editor: SharedPreferences.Editor
        get() = PrefsStore.editor

    /**
     * A second name for the same shared editor as editor, so edits put through either one are
     * pending together.
     */
    @JvmStatic
    val prefs: SharedPreferences.Editor
        get() = PrefsStore.editor

    /** Writes what the editor holds to the file now. */
    @JvmStatic
    fun save() {
        // Commits every pending edit in the shared editor at once, and its result is dropped. Any
        // property write also applies these pending edits, because each write calls apply on that
        // same editor.
        PrefsStore.commit()
    }

    /**
     * The default is the text "0", not an empty string, the same as userId. Callers testing for a
     * missing account must compare against "0".
     */
    @JvmStatic var accountId: String by PrefsStore.StringPref("account_id", "0")
    /**
     * Stored under the key "userAvatar", so the key does not match the property name.
     */
    @JvmStatic var avatarUri: String by PrefsStore.StringPref("userAvatar", "")
    @JvmStatic var birthSelected: Boolean by PrefsStore.BooleanPref("select_birthday", false)
    /**
     * Shares the "userBirth" key and its default with userBirth and userBirthTime. Setting
     * birthday changes what those read.
     */
    @JvmStatic var birthday: Long by PrefsStore.LongPref("userBirth", -2209104343000L)
    @JvmStatic var brightness: Int by PrefsStore.IntPref("reader_brightness", -1)
    @JvmStatic var campaignId: String by PrefsStore.StringPref("campaign_id", "")
    @JvmStatic var checkInTime: Long by PrefsStore.LongPref("check_in_time", 0L)
    @JvmStatic var commentsNotification: Int by PrefsStore.IntPref("comments_notification", 0)
    @JvmStatic var dailyTaskLoginGuideVersion: Int by PrefsStore.IntPref("daily_task_login_guide_version", 0)
    @JvmStatic var description: String by PrefsStore.StringPref("user_describe", "")
    @JvmStatic var discountDialogVersion: Int by PrefsStore.IntPref("discount_dialog_version", 0)
    @JvmStatic var discountGiftDialogVersion: Int by PrefsStore.IntPref("discount_gift_dialog_version", 0)
    @JvmStatic var downloadNotification: Boolean by PrefsStore.BooleanPref("download_notification", true)
    /**
     * Stored under "edit_nickname". The snake_case name is kept so callers that use it keep
     * compiling.
     */
    @JvmStatic var edit_nickname: Boolean by PrefsStore.BooleanPref("edit_nickname", false)
    @JvmStatic var editorNotification: Boolean by PrefsStore.BooleanPref("editor_notification", true)
    @JvmStatic var email: String by PrefsStore.StringPref("userEmail", "")
    @JvmStatic var exploreDiscountGiftIconShowed: Boolean by PrefsStore.BooleanPref("explore_discount_gift_icon_showed", false)
    @JvmStatic var extraOfferStartTime: Long by PrefsStore.LongPref("extra_offer_start_time", 0L)
    @JvmStatic var favoriteAdvanceUpGuide: Boolean by PrefsStore.BooleanPref("favorite_advance_up_guide", false)
    @JvmStatic var favoriteFilterType: Int by PrefsStore.IntPref("favorite_filter_type", 0)
    @JvmStatic var favoriteSortType: Int by PrefsStore.IntPref("favorite_sort_type", 0)
    @JvmStatic var feedbackEmail: String by PrefsStore.StringPref("feedback_email", "")
    @JvmStatic var firstGuideTime: Long by PrefsStore.LongPref("first_guide_time", 0L)
    /**
     * Kept under the key "install_time", not a key named after the property.
     */
    @JvmStatic var firstOpenTime: Long by PrefsStore.LongPref("install_time", 0L)
    @JvmStatic var freeCardExpireTime: Long by PrefsStore.LongPref("free_card_expire_time", 0L)
    @JvmStatic var freeExpireTime: Long by PrefsStore.LongPref("free_expire_time", 0L)
    /**
     * Defaults to 3, the value that SEX below describes as not chosen. It is shared with SEX and
     * saveGender.
     */
    @JvmStatic var gender: Int by PrefsStore.IntPref("gender", 3)
    @JvmStatic var genderChangeGuide: Boolean by PrefsStore.BooleanPref("gender_change_guide", false)
    @JvmStatic var hasNewMessage: Boolean by PrefsStore.BooleanPref("has_new_message", false)
    @JvmStatic var hideFavorites: Boolean by PrefsStore.BooleanPref("hide_favorites", false)
    @JvmStatic var hideLike: Boolean by PrefsStore.BooleanPref("hide_like", false)
    @JvmStatic var identity: Int by PrefsStore.IntPref("identity", 0)
    /**
     * Shares "img_host" with AppConstants.imgHost, so a host saved by either object is what the
     * image URL getters below return.
     */
    @JvmStatic var imageHost: String by PrefsStore.StringPref("img_host", "")
    @JvmStatic var inviteCode: String by PrefsStore.StringPref("invite_code", "")
    @JvmStatic var isCheckInShowFromPay: Boolean by PrefsStore.BooleanPref("is_check_in_show_from_pay", false)
    @JvmStatic var isDeferredLinkEnabled: Boolean by PrefsStore.BooleanPref("isDeferredDeepLink", false)
    @JvmStatic var isExtraOrderOpen: Boolean by PrefsStore.BooleanPref("is_extra_order_open", false)
    @JvmStatic var isFavoriteWaitFreeGuideShowed: Boolean by PrefsStore.BooleanPref("is_favorite_wait_free_tip_showed", false)
    /**
     * isFirst and isFirstOpen share their keys ("isFirst", "isFirstUse") and their true defaults
     * with the same-named properties in AppConstants.
     */
    @JvmStatic var isFirst: Boolean by PrefsStore.BooleanPref("isFirst", true)
    @JvmStatic var isFirstOpen: Boolean by PrefsStore.BooleanPref("isFirstUse", true)
    @JvmStatic var isFirstShowEditRemind: Int by PrefsStore.IntPref("first_show_edit_remind", 0)
    @JvmStatic var isFirstSubscribe: Boolean by PrefsStore.BooleanPref("is_first_subscribe", true)
    @JvmStatic var isFirstTimeLike: Boolean by PrefsStore.BooleanPref("is_first_time_like", true)
    @JvmStatic var isTipShown: Boolean by PrefsStore.BooleanPref("is_tip_shown", false)
    /**
     * Stored under "premium_trial_expired_time".
     */
    @JvmStatic var lastExpireRemindTime: Long by PrefsStore.LongPref("premium_trial_expired_time", 0L)
    @JvmStatic var lastLoadDate: Long by PrefsStore.LongPref("last_load_date", 0L)
    @JvmStatic var lastNotifyDialogTime: Long by PrefsStore.LongPref("notify_dialog_time", 0L)
    @JvmStatic var loginType: Int by PrefsStore.IntPref("login_type", 0)
    @JvmStatic var mUpdateVersion: Int by PrefsStore.IntPref("update_version", 0)
    @JvmStatic var mediaSource: String by PrefsStore.StringPref("media_source", "")
    /**
     * Shares the "username" key with userName.
     */
    @JvmStatic var nickname: String by PrefsStore.StringPref("username", "")
    @JvmStatic var noticeCount: Int by PrefsStore.IntPref("notice_count", 0)
    @JvmStatic var notifyDialogShowTime: Long by PrefsStore.LongPref("notify_dialog_show_time", 0L)
    @JvmStatic var notifyGuideTime: Long by PrefsStore.LongPref("notify_guide_time", 0L)
    @JvmStatic var notifyPermissionGuide: Boolean by PrefsStore.BooleanPref("notify_permission_guide", false)
    /**
     * Stored under "sys_notification".
     */
    @JvmStatic var notifySetting: Int by PrefsStore.IntPref("sys_notification", 0)
    @JvmStatic var notifySubscribeDialogClosed: Boolean by PrefsStore.BooleanPref("notify_subscribe_dialog_closed", false)
    @JvmStatic var notifySubscribeDialogShowTime: Long by PrefsStore.LongPref("notify_subscribe_dialog_show_time", 0L)
    @JvmStatic var notifySubscribeSort: Int by PrefsStore.IntPref("notify_subscribe_sort", 0)
    /**
     * Shares "novel_reader_color" and its -1 default with AppConstants.novelReaderColor.
     */
    @JvmStatic var novelReaderColor: Int by PrefsStore.IntPref("novel_reader_color", -1)
    @JvmStatic var preferenceMode: Int by PrefsStore.IntPref("preference_mode", 0)
    /**
     * privacy and userPrivacy share the "user_privacy" key. privacy_like and userPrivacyLike share
     * "user_privacy_like".
     */
    @JvmStatic var privacy: Boolean by PrefsStore.BooleanPref("user_privacy", false)
    @JvmStatic var privacy_like: Boolean by PrefsStore.BooleanPref("user_privacy_like", false)
    @JvmStatic var pushEnabled: Boolean by PrefsStore.BooleanPref("push_enabled", true)
    @JvmStatic var pushFrequency: Int by PrefsStore.IntPref("push_frequency", 0)
    @JvmStatic var pushLevel: Int by PrefsStore.IntPref("push_level", 0)
    @JvmStatic var readGoodsContinuous: Int by PrefsStore.IntPref("read_goods_continuous", 0)
    @JvmStatic var readGoodsCurrent: Int by PrefsStore.IntPref("read_goods_current", 0)
    @JvmStatic var readGoodsNextCurrent: Int by PrefsStore.IntPref("read_goods_next_current", 0)
    @JvmStatic var readGoodsSignCount: Int by PrefsStore.IntPref("read_goods_sign_count", 0)
    @JvmStatic var rechargeGuideStartTime: Long by PrefsStore.LongPref("recharge_guide_start_time", 0L)
    @JvmStatic var rewardAdTime: Long by PrefsStore.LongPref("reward_ad_time", 0L)
    @JvmStatic var selectLikeStep: Int by PrefsStore.IntPref("select_like_step", 0)
    @JvmStatic var showReaderComments: Boolean by PrefsStore.BooleanPref("reader_comment_show", true)
    @JvmStatic var showRechargeGuideToPremium: Boolean by PrefsStore.BooleanPref("show_recharge_guide_to_premium", true)
    @JvmStatic var showScratchHint: Boolean by PrefsStore.BooleanPref("show_scratch_hint", true)
    @JvmStatic var squareTimestamp: Long by PrefsStore.LongPref("square_timestamp", 0L)
    @JvmStatic var subStatus: Int by PrefsStore.IntPref("sub_status", 0)
    @JvmStatic var subscribeCount: Int by PrefsStore.IntPref("subscribe_count", 0)
    @JvmStatic var subscribeNotifyState: Int by PrefsStore.IntPref("subscribe_notification", 0)
    /**
     * Stored under "tags_uploaded". setTagsUploaded below writes this same value.
     */
    @JvmStatic var tagsSynced: Boolean by PrefsStore.BooleanPref("tags_uploaded", false)
    @JvmStatic var textSize: Int by PrefsStore.IntPref("novel_text_size", 18)
    @JvmStatic var updateNotification: Int by PrefsStore.IntPref("update_notification", 0)
    /**
     * The same stored value as birthday ("userBirth").
     */
    @JvmStatic var userBirth: Long by PrefsStore.LongPref("userBirth", -2209104343000L)
    /**
     * A separate key, "userBirthEdit", with the same default as userBirth. Writing it leaves
     * userBirth unchanged.
     */
    @JvmStatic var userBirthEdit: Long by PrefsStore.LongPref("userBirthEdit", -2209104343000L)
    @JvmStatic var userDescribe: String by PrefsStore.StringPref("user_describe", "")
    @JvmStatic var userEmail: String by PrefsStore.StringPref("userEmail", "")
    @JvmStatic var userId: String by PrefsStore.StringPref("user_id", "0")
    @JvmStatic var userName: String by PrefsStore.StringPref("username", "")
    @JvmStatic var userPrivacy: Boolean by PrefsStore.BooleanPref("user_privacy", false)
    @JvmStatic var userPrivacyLike: Boolean by PrefsStore.BooleanPref("user_privacy_like", false)
    @JvmStatic var userType: Int by PrefsStore.IntPref("user_type", 0)
    @JvmStatic var wheelStatus: Int by PrefsStore.IntPref("wheel_status", 0)

    /** The image server's address; covers are loaded from it plus their path. */
    @JvmStatic val imageBaseUrl: String get() = imageHost
    /**
     * Both names are read from img_host on each call, so a new host takes effect with no restart.
     */
    @JvmStatic val imageUrlPrefix: String get() = imageHost
    @JvmStatic val COVER_BASE_URL: String get() = imageHost

    /** The gender the user chose (1 male, 2 female, 3 not chosen), as sent to the server. */
    @JvmStatic val SEX: Int get() = gender

    /** The user's birthday (the same saved value as [userBirth]). */
    @JvmStatic val userBirthTime: Long get() = userBirth

    /** Reading time is summed across sessions. */
    @JvmStatic
    fun addReadTime(millis: Long) {
        // Reads the saved total, adds millis and applies the sum; for example, 1000 saved plus 500
        // gives 1500. readTime is declared below this method, which is fine because the object has
        // finished initialising before any call.
        readTime += millis
    }

    /**
     * Kept under "read_time" and starts at 0 until addReadTime or a direct write changes it.
     */
    @JvmStatic var readTime: Long by PrefsStore.LongPref("read_time", 0L)

    /** The content language (AppPrefs.language); a negative value, none chosen yet, counts as 0. */
    @JvmStatic fun getLanguage(): Int = AppPrefs.language.let { if (it < 0) 0 else it }

    /**
     * Writes 0, which is also the default for a count never saved.
     */
    @JvmStatic fun clearNoticeCount() { noticeCount = 0 }

    /**
     * Kept under "unread_count", a key separate from AccountSettings.unreadComments and
     * unreadReplyCount.
     */
    @JvmStatic var unreadCount: Int by PrefsStore.IntPref("unread_count", 0)

    @JvmStatic fun clearUnreadCount() { unreadCount = 0 }

    /**
     * Setting 0 makes the start time read the same as one never recorded.
     */
    @JvmStatic fun resetRechargeGuide() { rechargeGuideStartTime = 0L }

    @JvmStatic fun saveExtraOfferStartTime(time: Long) { extraOfferStartTime = time }

    @JvmStatic fun saveGender(value: Int) { gender = value }

    @JvmStatic fun saveNotifyDialogTime(time: Long) { lastNotifyDialogTime = time }

    /**
     * A read-only view of lastNotifyDialogTime ("notify_dialog_time"). saveNotifyDialogTime writes
     * it.
     */
    @JvmStatic val notifyDialogTime: Long get() = lastNotifyDialogTime

    /**
     * Sets "notify_dialog_show_time", a key apart from lastNotifyDialogTime.
     */
    @JvmStatic fun updateNotifyDialogShowTime(time: Long) { notifyDialogShowTime = time }

    /**
     * Stores the version as given, with no comparison against the saved one.
     */
    @JvmStatic fun updateDiscountDialogVersion(version: Int) { discountDialogVersion = version }

    /**
     * Overwrites the count instead of adding to it.
     */
    @JvmStatic fun saveSubscribeCount(count: Int) { subscribeCount = count }

    /**
     * Stored under "square_like_expired". saveSquareLikeExpired is just a setter call on it.
     */
    @JvmStatic var squareLikeExpired: Boolean by PrefsStore.BooleanPref("square_like_expired", false)

    @JvmStatic fun saveSquareLikeExpired(expired: Boolean) { squareLikeExpired = expired }

    /**
     * Stored under "square_like_show_time" and written by saveSquareLikeShowTime.
     */
    @JvmStatic var squareLikeShowTime: Long by PrefsStore.LongPref("square_like_show_time", 0L)

    @JvmStatic fun saveSquareLikeShowTime(time: Long) { squareLikeShowTime = time }

    /** The interest tags picked at first start, as a JSON array text ("" when none). */
    @JvmStatic var tags: String by PrefsStore.StringPref("user_tags", "")

    /**
     * Stores the text as given, with no check that it is a JSON array. An empty string reads back
     * the same as the unset default.
     */
    @JvmStatic fun saveTags(json: String) { tags = json }

    /**
     * Writes the same "tags_uploaded" value that tagsSynced reads.
     */
    @JvmStatic fun setTagsUploaded(uploaded: Boolean) { tagsSynced = uploaded }

    /**
     * Read straight from the file instead of through a delegate, with the same effect as a
     * BooleanPref with a false default.
     */
    @JvmStatic val needRefresh: Boolean get() = PrefsStore.preferences.getBoolean("need_refresh", false)

    /**
     * Puts the flag into the shared editor and applies it, which also applies any other edits
     * pending there.
     */
    @JvmStatic fun setNeedRefresh(value: Boolean) = PrefsStore.write { it.putBoolean("need_refresh", value) }

    /** Which of the two starter decks the user liked more (1 or 2). */
    @JvmStatic val selectType: Int get() = PrefsStore.preferences.getInt("select_type", 0)

    /**
     * Writes "select_type" through the shared editor. The selectType getter above reads it back,
     * with 0 when it was never set.
     */
    @JvmStatic fun setSelectType(value: Int) = PrefsStore.write { it.putInt("select_type", value) }

    /** When the running recharge discount ends (0 when none is running). */
    @JvmStatic fun getDiscountEndTime(): Long = PrefsStore.preferences.getLong("discount_end_time", 0L)

    /**
     * True when a jump to a genre opens its own page (CategoryActivity) rather than the Category
     * tab: in content language 0 the second tab is Short drama. A language not set yet (-1)
     * counts as 0.
     */
    @JvmStatic
    fun useCategoryActivity(): Boolean =
        AppPrefs.language.coerceAtLeast(0) == 0
}
