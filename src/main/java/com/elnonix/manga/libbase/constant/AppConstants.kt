package com.elnonix.manga.libbase.constant

import android.content.SharedPreferences

/**
 * Reader, recharge-offer and server settings kept in the "constant" settings file ([PrefsStore]; the same
 * keys as the other settings objects), with the app's fixed values.
 */
object AppConstants {

    /** The installed app's version code (from its package info), as the update checks compare it. */
    @JvmStatic
    val APP_VERSION_CODE: String
        get() {
            val context = unnamed.AppContext.get()
            return androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(
                context.packageManager.getPackageInfo(context.packageName, 0)
            ).toString()
        }

    /** The shared editor of the settings file. */
    @JvmStatic
    val editor: SharedPreferences.Editor
        get() = PrefsStore.editor

    @JvmStatic
    val prefsEditor: SharedPreferences.Editor
        get() = PrefsStore.editor

    @JvmStatic var commentPushState: Int by PrefsStore.IntPref("comments_notification", 0)
    @JvmStatic var discountOptionA: String by PrefsStore.StringPref("discount_option_a", "")
    @JvmStatic var discountOptionB: String by PrefsStore.StringPref("discount_option_b", "")
    @JvmStatic var discountSku: String by PrefsStore.StringPref("discount_sku", "")
    @JvmStatic var expireTimeSub: Long by PrefsStore.LongPref("expire_time_sub", 0L)
    @JvmStatic var extraOrderEnable: Boolean by PrefsStore.BooleanPref("is_extra_order_open", false)
    @JvmStatic var host: String by PrefsStore.StringPref("host", "")
    @JvmStatic var imgHost: String by PrefsStore.StringPref("img_host", "")
    @JvmStatic var isFirst: Boolean by PrefsStore.BooleanPref("isFirst", true)
    @JvmStatic var isFirstOpen: Boolean by PrefsStore.BooleanPref("isFirstUse", true)
    @JvmStatic var isNovelGuideShown: Boolean by PrefsStore.BooleanPref("novel_guide_shown", false)
    @JvmStatic var lastNovelAdUnlockTime: Long by PrefsStore.LongPref("last_novel_ad_unlock_time", 0L)
    /**
     * The page id of the novel channel (NovelAct's first page, whose page tabs become its channel
     * tabs); nothing in the tree stores it yet, so it stays 0 until a setting names it.
     */
    @JvmStatic var NOVEL_CHANNEL_ID: Long by PrefsStore.LongPref("explore_novel_page_id", 0L)
    @JvmStatic var novelAdUnlockCount: Int by PrefsStore.IntPref("novel_ad_unlock_count", 5)
    @JvmStatic var novelFontType: Int by PrefsStore.IntPref("novel_reader_text_type_face", 0)
    @JvmStatic var novelReaderColor: Int by PrefsStore.IntPref("novel_reader_color", -1)
    /** The novel pages' text size: the one the reader's size buttons step ([textSize]). */
    @JvmStatic val novelTextSize: Float get() = textSize.toFloat()
    @JvmStatic var optionJson: String by PrefsStore.StringPref("discount_option_json", "")
    @JvmStatic var readerBrightness: Int by PrefsStore.IntPref("reader_brightness", -1)
    @JvmStatic var readerGuideShown: Boolean by PrefsStore.BooleanPref("comics_reader_guide", false)
    @JvmStatic var rechargeCount: Int by PrefsStore.IntPref("recharge_count", 0)
    @JvmStatic var rechargeDiscountGiftDialogVersion: Int by PrefsStore.IntPref("recharge_discount_gift_dialog_version", 0)
    @JvmStatic var rechargeTime: Long by PrefsStore.LongPref("recharge_count_time", 0L)
    @JvmStatic var textSize: Int by PrefsStore.IntPref("novel_reader_text_size", 18)
    @JvmStatic var typeFace: Int by PrefsStore.IntPref("novel_reader_text_type_face", 0)

    /** The image server's address; covers are loaded from it plus their path. */
    @JvmStatic val imageHost: String get() = imgHost
    @JvmStatic val imageBaseUrl: String get() = imgHost
    @JvmStatic val IMAGE_BASE_URL: String get() = imgHost

    /** Reading time is summed across sessions. */
    @JvmStatic
    fun addReadTime(millis: Long) {
        AppConfig.addReadTime(millis)
    }

    /** When the running recharge discount ends (0 when none is running). */
    @JvmStatic fun getDiscountEndTime(): Long = AppConfig.getDiscountEndTime()

    @JvmStatic fun clearDiscountEndTime() = PrefsStore.write { it.putLong("discount_end_time", 0L) }

    /** Drops the saved discount offer (its options and product). */
    @JvmStatic
    fun clearDiscountPremium() {
        discountOptionA = ""
        discountOptionB = ""
        discountSku = ""
        optionJson = ""
    }

    /** The discount gift of the stores is not offered to Premium members (a premium plan). */
    @JvmStatic
    fun isGiftDisabled(): Boolean = unnamed.AppSettings.hasLoginSettingValue()

    /** Records when the recharge count was (re)started. */
    @JvmStatic
    fun setRechargeCountTime(time: Long) {
        rechargeTime = time
    }

    /** The account's coins (the gift balance, "giftGoods"), as the user center last gave them. */
    @JvmStatic
    fun getCoinBalance(): Float = unnamed.AppSettings.coinGiftGoods

    /** The account's gems ("goods"), as the user center last gave them. */
    @JvmStatic
    fun getGemBalance(): Float = unnamed.AppSettings.coinGoods
}
