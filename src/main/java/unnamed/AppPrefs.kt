package unnamed

import android.content.SharedPreferences
import com.elnonix.manga.libbase.constant.PrefsStore
import com.elnonix.manga.libbase.constant.PrefsStore.BooleanPref
import com.elnonix.manga.libbase.constant.PrefsStore.FloatPref
import com.elnonix.manga.libbase.constant.PrefsStore.IntPref
import com.elnonix.manga.libbase.constant.PrefsStore.LongPref
import com.elnonix.manga.libbase.constant.PrefsStore.StringPref

/**
 * Settings of the payment, premium, regress and popup screens, kept in the app's "prefs" file
 * ([PrefsStore]). Keys that the other settings objects (Prefs, AppSettings, AppConfig) use for the
 * same setting are used here too, so each setting has one stored value whichever object reads it;
 * the keys the screens write directly through [editor] ("isShowRegressGuide",
 * "isPremiumChannelGuideShow", "isFirstClickRegressClaim", "firstOpenRegressTime",
 * "show_premium_page_bottom_tips") are the keys of the matching properties.
 */
object AppPrefs {

    /** The shared editor of the settings file; see [PrefsStore.editor]. */
    @JvmStatic
    val editor: SharedPreferences.Editor
        get() = PrefsStore.editor

    @JvmStatic
    val prefs: SharedPreferences.Editor
        get() = PrefsStore.editor

    @JvmStatic
    fun getPreferences(): SharedPreferences = PrefsStore.preferences

    /** Writes what the editor holds to the file now. */
    @JvmStatic
    fun applyChanges() {
        PrefsStore.commit()
    }

    // --- user ------------------------------------------------------------------------------

    /** The content language the user picked; -1 until one is picked (then treated as 0). */
    @JvmStatic var language: Int by IntPref("language", -1)
    @JvmStatic fun getAppType(): Int = language

    @JvmStatic var describe: String by StringPref("user_describe", "")
    @JvmStatic var privacy: Boolean by BooleanPref("user_privacy", false)
    @JvmStatic var privacyLike: Boolean by BooleanPref("user_privacy_like", false)
    @JvmStatic var country: String by StringPref("country", "")
    @JvmStatic var city: String by StringPref("city", "")
    /** The reading preference: 1 male, 2 female, 3 not given. */
    @JvmStatic var gender: Int by IntPref("gender", 3)
    @JvmStatic fun getSex(): Int = PrefsStore.read { it.getInt("userSex", 0) }
    @JvmStatic fun getBirthday(): Long = PrefsStore.read { it.getLong("userBirth", -2209104343000L) }
    @JvmStatic fun getUserNickName(): String = PrefsStore.read { it.getString("username", "") ?: "" }
    @JvmStatic fun getUserToken(): String = PrefsStore.read { it.getString("token", "") ?: "" }
    @JvmStatic var isFirst: Boolean by BooleanPref("isFirst", true)
    @JvmStatic var installTime: Long by LongPref("install_time", 0L)
    /** An AppCompatDelegate night mode; -1 follows the system. */
    @JvmStatic var nightMode: Int by IntPref("nightMode", -1)
    /** The user's pay type as the event log reports it. */
    @JvmStatic var userPayType: Int by IntPref("user_type", 0)
    /** The device id sent with every log and request; set once, on first use. */
    @JvmStatic var udid: String by StringPref("openudid", "")

    // The signed-in account as the login stores it; "0" and "" while signed out.
    @JvmStatic var token: String by StringPref("token", "")
    @JvmStatic var userId: String by StringPref("user_id", "0")
    @JvmStatic var userName: String by StringPref("username", "")
    @JvmStatic var userEmail: String by StringPref("userEmail", "")
    @JvmStatic var loginType: Int by IntPref("login_type", 0)
    @JvmStatic val isLoggedIn: Boolean get() = token.isNotBlank()
    /** The user's gender as given in the profile; 0 while not given. */
    @JvmStatic var userGender: Int by IntPref("userSex", 0)
    /** The birth date in milliseconds; the default (1900) means not given. */
    @JvmStatic var userBirth: Long by LongPref("userBirth", -2209104343000L)

    /** Reading preference of the recommendations: 0 romance (the default), 1 action. */
    private var preferenceValue: Int by IntPref("preference", 0)
    private var preferenceChosen: Boolean by BooleanPref("preference_chosen", false)

    @JvmStatic fun getPreference(): Int = preferenceValue

    /** Stores the reading preference; chosenByUser marks it as picked by the user. */
    @JvmStatic
    fun setPreference(value: Int, chosenByUser: Boolean) {
        preferenceValue = value
        preferenceChosen = chosenByUser
    }

    // --- balances cached from the last wallet answer ---------------------------------------

    @JvmStatic var coins: Int by IntPref("wallet_coins", 0)
    @JvmStatic var gems: Float by FloatPref("coin_goods", 0f)
    @JvmStatic var rateGems: Float by FloatPref("rate_gems", 0f)
    @JvmStatic var adUnlockTimes: Int by IntPref("ad_unlock_times", 0)
    @JvmStatic var msgCount: Int by IntPref("msg_count", 0)

    // --- recharge and discount offers --------------------------------------------------------

    @JvmStatic var rechargeCount: Int by IntPref("recharge_count", 0)
    @JvmStatic var dailyChargeCount: Int by IntPref("daily_charge_count", 0)
    @JvmStatic var lastPurchaseTime: Long by LongPref("last_purchase_time", 0L)
    @JvmStatic fun setLastRechargeTime(time: Long) { lastPurchaseTime = time }
    @JvmStatic var premiumProductJson: String by StringPref("recharge_premium", "")
    @JvmStatic var awardProductJson: String by StringPref("recharge_award", "")
    @JvmStatic var freeProductJson: String by StringPref("recharge_free", "")
    @JvmStatic var rechargeDiscountEndTime: Long by LongPref("recharge_end_time_a", 0L)
    /** The counts the Plan B discount page shows (rolled once a day). */
    @JvmStatic var rechargePlanBPremiumCount: Int by IntPref("recharge_planb_premium_count", 0)
    @JvmStatic var rechargePlanBGemsCount: Int by IntPref("recharge_planb_gems_count", 0)

    /** The stored discount offer (premium product JSON) the recharge screen restores. */
    @JvmStatic fun getRechargeInfo(): String = premiumProductJson

    /** Drops the stored discount offer; the end time is stamped with now, not zero. */
    @JvmStatic
    fun resetDiscount() {
        premiumProductJson = ""
        awardProductJson = ""
        freeProductJson = ""
        rechargeDiscountEndTime = System.currentTimeMillis()
    }

    @JvmStatic var discountOption: String by StringPref("discount_option_a", "")
    @JvmStatic var discountOptionFallback: String by StringPref("discount_option_b", "")
    @JvmStatic var discountGiftDialogVersion: Int by IntPref("discount_gift_dialog_version", 0)
    @JvmStatic var countdownStart: Long by LongPref("countdown_start", 0L)
    @JvmStatic var extraOrderAvailable: Boolean by BooleanPref("extra_order_available", true)
    @JvmStatic var extraOrderOffTime: Long by LongPref("extra_order_off_time", 0L)
    @JvmStatic var showExtraOrderOff: Boolean by BooleanPref("show_extra_order_off", false)
    @JvmStatic var threePaymentSwitch: Boolean by BooleanPref("three_payment_switch", false)
    @JvmStatic var billingEnabled: Boolean by BooleanPref("billing_enabled", true)

    // --- premium -----------------------------------------------------------------------------

    @JvmStatic var premiumExpireTime: Long by LongPref("premium_expire_time", 0L)
    @JvmStatic fun isPremium(): Boolean = premiumExpireTime > System.currentTimeMillis()
    @JvmStatic val isVip: Boolean get() = isPremium()
    @JvmStatic var premiumPurchasePending: Boolean by BooleanPref("premium_purchase_pending", false)
    @JvmStatic var premiumPayGuideShown: Boolean by BooleanPref("premium_pay_guide_shown", false)
    @JvmStatic var lastPremiumTrialTime: Long by LongPref("last_premium_trial_time", 0L)
    @JvmStatic var isPremiumChannelGuideShow: Boolean by BooleanPref("isPremiumChannelGuideShow", false)
    /** Whether the test category page has played its genre-row scroll guide (once). */
    @JvmStatic var isCategoryGuideShow: Boolean by BooleanPref("is_category_guide_show", false)
    /** The test category page's "free with ads" box, as a genre change restores it. */
    @JvmStatic var categoryFreeChecked: Boolean by BooleanPref("category_free_checked", false)
    /** Whether the wait-for-free page still shows its guide (once, until it is confirmed). */
    @JvmStatic var showWait4FreeGuide: Boolean by BooleanPref("show_wait4free_guide", true)
    @JvmStatic var isPremiumTabDotShow: Boolean by BooleanPref("is_premium_tab_dot_show", false)
    @JvmStatic var showPremiumPageBottomTips: Boolean by BooleanPref("show_premium_page_bottom_tips", true)
    @JvmStatic var bannerShowCount: Int by IntPref("premium_banner_show_count", 0)
    private var firstSubscription: Boolean by BooleanPref("is_first_subscribe", true)
    @JvmStatic fun isFirstSubscription(): Boolean = firstSubscription

    // --- regress (returning user) ------------------------------------------------------------

    @JvmStatic var isShowRegressGuide: Boolean by BooleanPref("isShowRegressGuide", false)
    @JvmStatic var isFirstClickRegressClaim: Boolean by BooleanPref("isFirstClickRegressClaim", true)
    @JvmStatic var firstOpenRegressTime: Long by LongPref("firstOpenRegressTime", 0L)
    /** Which genre group the returning user's genre picker lists first (1: Action). */
    @JvmStatic var preferenceType: Int by IntPref("preferenceType", 0)

    // --- popups and tips ---------------------------------------------------------------------

    @JvmStatic var lastPopupVersion: Int by IntPref("last_popup_version", 0)
    @JvmStatic var popupShownDay: Long by LongPref("popup_shown_day", 0L)

    /** True once a home popup has been shown today (the day of [popupShownDay]). */
    @JvmStatic
    val popupShownToday: Boolean
        get() = popupShownDay > 0 && android.text.format.DateUtils.isToday(popupShownDay)

    @JvmStatic
    @set:JvmName("putInviteTipsShowCount")
    var inviteTipsShowCount: Int by IntPref("invite_tips_show_count", 0)
    @JvmStatic fun setInviteTipsShowCount(count: Int) { inviteTipsShowCount = count }
    @JvmStatic var lastShowAutoUnlockDlg: Long by LongPref("last_show_auto_unlock_dlg", 0L)
    @JvmStatic var readerTipShown: Boolean by BooleanPref("reader_tip_shown", false)
    @JvmStatic var readerFontSizeValue: Int by IntPref("reader_font_size", 0)
    @JvmStatic fun readerFontSize(): Int = readerFontSizeValue
    private var lastLaunchTime: Long by LongPref("launch_time", 0L)
    @JvmStatic fun setLaunchTime(time: Long) { lastLaunchTime = time }
}
