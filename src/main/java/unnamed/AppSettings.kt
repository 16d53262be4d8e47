package unnamed

import android.content.SharedPreferences
import android.text.format.DateUtils
import android.util.ArrayMap
import com.elnonix.manga.libbase.constant.PrefsProvider
import java.util.Calendar

object AppSettings {
    /**
     * The preferences are created on first access, not when AppSettings loads.
     */
    private val sharedPreferences: Lazy<SharedPreferences> = lazy(PrefsProvider(0))
    /**
     * This is one shared editor for all setters here. Its changes stay pending until
     * getEditor().commit() runs.
     */
    private val editor: Lazy<SharedPreferences.Editor> = lazy(EditorProvider(19))
    private val wait4FreeUpdateTime: HealthMonitorCounter = HealthMonitorCounter("wait_for_free_update_time", 0L)
    private val originalsGuide: BooleanPreference = BooleanPreference("originals_guide", true, FunctionDispatcher(3))
    private val wait4FreeChannelGuide: BooleanPreference = BooleanPreference("wait_for_free_channel_guide", true, FunctionDispatcher(3))
    private val waitAccelerateCardGuide: BooleanPreference = BooleanPreference("wait_accelerate_card_guide", true, FunctionDispatcher(3))
    private val isFirst: BooleanPreference = BooleanPreference("isFirst", true, FunctionDispatcher(1))
    private val showRechargeGuideToPremium: BooleanPreference = BooleanPreference("show_recharge_guide_to_premium", true, FunctionDispatcher(3))
    private val shouldDetailWait4FreeGuide: BooleanPreference = BooleanPreference("detail_wait4free_guide", true, FunctionDispatcher(3))
    private val shouldDetailTicketGuide: BooleanPreference = BooleanPreference("detail_ticket_guide", true, FunctionDispatcher(3))
    private val showSubBottomTime: HealthMonitorCounter = HealthMonitorCounter("show_sub_bottom_time", 0L)
    /**
     * This time is stored as a string, with a default of "0" rather than empty.
     */
    private val lastTicketGiftBookTime: StringPreference = StringPreference("last_ticket_gift_book_time", "0", 0)
    private val installTime: HealthMonitorCounter = HealthMonitorCounter("install_time", 0L)
    private val isFirstUse: BooleanPreference = BooleanPreference("isFirstUse", true, FunctionDispatcher(3))
    private val rechargeEndTime: HealthMonitorCounter = HealthMonitorCounter("recharge_end_time_a", 0L)
    private val rechargeCount: IntPref = IntPref("recharge_count", 0, FunctionDispatcher(5))
    private val rechargePremium: StringPreference = StringPreference("recharge_premium", "", 0)
    private val rechargeAward: StringPreference = StringPreference("recharge_award", "", 0)
    private val rechargeFree: StringPreference = StringPreference("recharge_free", "", 0)
    private val hasGenderChangeGuide: BooleanPreference = BooleanPreference("gender_change_guide", false, FunctionDispatcher(3))
    private val hasGenderChangeGuide2: BooleanPreference = BooleanPreference("gender_change_guide2", false, FunctionDispatcher(3))
    private val udid: StringPreference = StringPreference("openudid", "", 0)
    private val inviteCode: StringPreference = StringPreference("invite_code", "", 0)
    private val gender: IntPref = IntPref("gender", 3, FunctionDispatcher(2))
    private val lastPremiumExpiredWarnTime: HealthMonitorCounter = HealthMonitorCounter("premium_trial_expired_time", 0L)
    private val isUpPush: IntPref = IntPref("update_notification", 0, FunctionDispatcher(5))
    private val isWaitFreePush: IntPref = IntPref("wait_free_notification", 0, FunctionDispatcher(5))
    private val isActivityPush: IntPref = IntPref("activity_notification", 0, FunctionDispatcher(5))
    private val isCommentPush: IntPref = IntPref("comments_notification", 0, FunctionDispatcher(5))
    private val isSysPush: IntPref = IntPref("sys_notification", 0, FunctionDispatcher(5))
    private val rechargeDiscountGiftDialogVersion: IntPref = IntPref("recharge_discount_gift_dialog_version", 0, FunctionDispatcher(5))
    private val lastServerErrorCode: IntPref = IntPref("last_server_error_code", 0, FunctionDispatcher(5))
    private val lastServerErrorTime: HealthMonitorCounter = HealthMonitorCounter("last_server_error_time", 0L)
    private val readerBrightness: IntPref = IntPref("reader_brightness", -1, FunctionDispatcher(5))
    private val readerCommentShow: BooleanPreference = BooleanPreference("reader_comment_show", true, FunctionDispatcher(3))
    private val comicsReaderGuide: BooleanPreference = BooleanPreference("comics_reader_guide", false, FunctionDispatcher(3))
    private val gpRateVersion: IntPref = IntPref("gp_rate_version", 0, FunctionDispatcher(5))
    private val isGpRate: BooleanPreference = BooleanPreference("isRate", false, FunctionDispatcher(3))
    private val isGpRateRewardShowed: BooleanPreference = BooleanPreference("is_gp_rate_reward_showed", false, FunctionDispatcher(3))
    private val isFavoriteAdvanceUpGuide: BooleanPreference = BooleanPreference("favorite_advance_up_guide", false, FunctionDispatcher(3))
    private val isResupplyGuide: BooleanPreference = BooleanPreference("resupply_guide", false, FunctionDispatcher(3))
    private val isPresentTipsShow: BooleanPreference = BooleanPreference("show_present_tips", false, FunctionDispatcher(3))
    private val favoriteSortType: IntPref = IntPref("favorite_sort_type", 0, FunctionDispatcher(5))
    private val favoriteFilterType: IntPref = IntPref("favorite_filter_type", 0, FunctionDispatcher(5))
    private val flashEventTime: HealthMonitorCounter = HealthMonitorCounter("flash_event_time", 0L)
    private val token: StringPreference = StringPreference("token", "", 0)
    private val userId: StringPreference = StringPreference("user_id", "0", 0)
    private val accountId: StringPreference = StringPreference("account_id", "0", 0)
    private val userType: IntPref = IntPref("user_type", 0, FunctionDispatcher(5))
    private val userName: StringPreference = StringPreference("username", "", 0)
    private val userAvatar: StringPreference = StringPreference("userAvatar", "", 0)
    private val userEmail: StringPreference = StringPreference("userEmail", "", 0)
    private val userGender: IntPref = IntPref("userSex", 0, FunctionDispatcher(5))
    /**
     * isAdult also uses this default as its threshold, so a birth time at or before it counts as
     * unset.
     */
    private val userBirth: HealthMonitorCounter = HealthMonitorCounter("userBirth", -2209104343000L)
    /**
     * -1 marks an unset language. The last-play notify lookups treat it as 0.
     */
    private val language: IntPref = IntPref("language", -1, FunctionDispatcher(5))
    private val nightMode: IntPref = IntPref("nightMode", -1, FunctionDispatcher(5))
    /**
     * This has the same default as userBirth.
     */
    private val userBirthEdit: HealthMonitorCounter = HealthMonitorCounter("userBirthEdit", -2209104343000L)
    private val isSelectBirthDay: BooleanPreference = BooleanPreference("select_birthday", false, FunctionDispatcher(3))
    private val userDescribe: StringPreference = StringPreference("user_describe", "", 0)
    private val isAccountEdited: BooleanPreference = BooleanPreference("is_account_edited", false, FunctionDispatcher(3))
    private val userPrivacy: BooleanPreference = BooleanPreference("user_privacy", false, FunctionDispatcher(3))
    private val userPrivacyLike: BooleanPreference = BooleanPreference("user_privacy_like", false, FunctionDispatcher(3))
    private val loginType: IntPref = IntPref("login_type", 0, FunctionDispatcher(5))
    private val country: StringPreference = StringPreference("country", "", 0)
    private val city: StringPreference = StringPreference("city", "", 0)
    private val lastPlayVersion: IntPref = IntPref("last_notify_play_version", 0, FunctionDispatcher(5))
    private val lastPlayNotifyTime: HealthMonitorCounter = HealthMonitorCounter("last_notify_play_time", 0L)
    private val cache: ArrayMap<String, Any> = ArrayMap(1)
    private val showGpRateRewardPopup: BooleanPreference = BooleanPreference("show_gp_rate_reward", false, FunctionDispatcher(3))
    private val gpRateRewardGoods: SkeletonScreen = SkeletonScreen(3)
    private val isUserPay: BooleanPreference = BooleanPreference("is_user_pay", false, FunctionDispatcher(3))
    private val rewardAdTime: HealthMonitorCounter = HealthMonitorCounter("reward_ad_time", 0L)
    private val premiumGuideId: HealthMonitorCounter = HealthMonitorCounter("premium_guide_id", 0L)
    private val showPremiumPageBottomTips: BooleanPreference = BooleanPreference("show_premium_page_bottom_tips", true, FunctionDispatcher(3))
    private val showPremiumPageFreeTrialGuide: BooleanPreference = BooleanPreference("show_premium_page_free_trial_guide", false, FunctionDispatcher(3))
    private val enterPremiumPageCount: IntPref = IntPref("enter_premium_page_count", 0, FunctionDispatcher(5))
    private val isFirstEnterTask: BooleanPreference = BooleanPreference("isFirstEnterTask", true, FunctionDispatcher(3))
    private val lastTaskTokensExchangeGuideTime: HealthMonitorCounter = HealthMonitorCounter("lastTaskTokensExchangeGuideTime", 0L)
    private val showRechargeLoginGuideTime: HealthMonitorCounter = HealthMonitorCounter("showRechargeLoginGuideTime", 0L)
    private val newDiscountGiftShow: IntPref = IntPref("newDiscountGiftShow", 0, FunctionDispatcher(5))
    private val enterEmail: StringPreference = StringPreference("enter_email", "", 0)
    private val enterEmailTime: HealthMonitorCounter = HealthMonitorCounter("enter_email_time", 0L)
    private val multiLanguageEnable: BooleanPreference = BooleanPreference("multi_LanguageEnable", false, FunctionDispatcher(3))
    private val isLastInComicsReader: BooleanPreference = BooleanPreference("isLastInComicsReader", false, FunctionDispatcher(3))
    private val isShowSplashLanguageGuide: BooleanPreference = BooleanPreference("isShowSplashLanguageGuide", false, FunctionDispatcher(3))
    private val isAdDetailShow: BooleanPreference = BooleanPreference("isAdDetailShow", false, FunctionDispatcher(3))
    private val showSpecialOfferDialogTime: HealthMonitorCounter = HealthMonitorCounter("showSpecialOfferDialogTime", 0L)
    private val isNewUserTabTagShow: StringPreference = StringPreference("isNewUserTabTagShow", "", 0)
    private val lastReachedUnlockDialogTime: HealthMonitorCounter = HealthMonitorCounter("lastReachedUnlockDialogTime", 0L)
    private val lastReachedRechargePageTime: HealthMonitorCounter = HealthMonitorCounter("lastReachedRechargePageTime", 0L)
    private val lastShowFreeClockSkipAdsTime: HealthMonitorCounter = HealthMonitorCounter("last_show_free_clock_skip_ads_time", 0L)
    private val lastDailyFreeAnimShowTime: HealthMonitorCounter = HealthMonitorCounter("last_daily_free_anim_show_time", 0L)
    private val hasEnteredDailyFreeChannel: BooleanPreference = BooleanPreference("has_entered_daily_free_channel", false, FunctionDispatcher(3))
    private val hasBoughtDailyFreeSmallPack: BooleanPreference = BooleanPreference("has_bought_daily_free_small_pack", false, FunctionDispatcher(3))
    private val pendingDailyFreeSmallPack: StringPreference = StringPreference("pending_daily_free_small_pack", "", 0)

    /**
     * This value is stored as an int under CoinPreferences, not in this object's preferences.
     * hasLoginSettingValue builds on it.
     */
    fun getLoginSettingValue(): Int = CoinPreferences.coinTypePref.getInt(CoinPreferences::coinTypePref)

    fun getActivityPush(): Int = isActivityPush.getValue(::isActivityPush)

    fun getCommentPush(): Int = isCommentPush.getValue(::isCommentPush)

    fun getCountry2(): String = country.getValue(::country)

    fun getEditor(): SharedPreferences.Editor = editor.value

    fun getFlashEventTime2(): Long = flashEventTime.getValue(::flashEventTime)

    fun getGender2(): Int = gender.getValue(::gender)

    /**
     * The cached Float comes first. Otherwise the lazy default is converted through Number, so any
     * numeric default type works.
     */
    fun getGpRateRewardGoods2(): Float = (gpRateRewardGoods.cachedValue as Float?) ?: ((gpRateRewardGoods.defaultValue as Lazy<*>).value as Number).toFloat()

    fun getInstallTime2(): Long = installTime.getValue(::installTime)

    fun getLanguage2(): Int = language.getValue(::language)

    fun getLastReachedRechargePageTime2(): Long = lastReachedRechargePageTime.getValue(::lastReachedRechargePageTime)

    // Languages 1, 5, 6 and 7 each keep their own value; all others share one.
    fun getLastPlayNotifyExtraTime(): Long {
        // An unset language is stored as -1 and is read as 0 here, so it uses the shared value.
        val languageIndex: Int = if (getLanguage2() >= 0) getLanguage2() else 0
        if (languageIndex != 1) {
            if (languageIndex != 5) {
                if (languageIndex != 6) {
                    // Only the shared value goes through getValue. Languages 1, 5, 6 and 7 take
                    // the cached value, or the default converted through Number when nothing is
                    // cached.
                    return if (languageIndex != 7) CoinPreferences.lastPlayNotifyExtraTimePref.getValue(CoinPreferences::lastPlayNotifyExtraTimePref) else PagePreferences.lastPlayNotifyExtraTimePref.cachedValue ?: (PagePreferences.lastPlayNotifyExtraTimePref.defaultValue.value as Number).toLong()
                }
                return ReaderAdConstants.lastPlayNotifyExtraTimePref.cachedValue ?: (ReaderAdConstants.lastPlayNotifyExtraTimePref.defaultValue.value as Number).toLong()
            }
            return GpRateSettings.lastPlayNotifyExtraTimePref.cachedValue ?: (GpRateSettings.lastPlayNotifyExtraTimePref.defaultValue.value as Number).toLong()
        }
        return ConfigPrefs.lastPlayNotifyExtraTimePref.cachedValue ?: (ConfigPrefs.lastPlayNotifyExtraTimePref.defaultValue.value as Number).toLong()
    }

    // Languages 1, 5, 6 and 7 each keep their own value; all others share one.
    fun getLastPlayNotifyTime2(): Long {
        // An unset language is stored as -1 and is read as 0 here, so it uses the shared value.
        val languageIndex: Int = if (getLanguage2() >= 0) getLanguage2() else 0
        if (languageIndex != 1) {
            if (languageIndex != 5) {
                if (languageIndex != 6) {
                    // Only the shared value goes through getValue. Languages 1, 5, 6 and 7 take
                    // the cached value, or the default converted through Number when nothing is
                    // cached.
                    return if (languageIndex != 7) CoinPreferences.lastPlayNotifyTimePref.getValue(CoinPreferences::lastPlayNotifyTimePref) else PagePreferences.lastPlayNotifyTimePref.cachedValue ?: (PagePreferences.lastPlayNotifyTimePref.defaultValue.value as Number).toLong()
                }
                return ReaderAdConstants.lastPlayNotifyTimePref.cachedValue ?: (ReaderAdConstants.lastPlayNotifyTimePref.defaultValue.value as Number).toLong()
            }
            return GpRateSettings.lastPlayNotifyTimePref.cachedValue ?: (GpRateSettings.lastPlayNotifyTimePref.defaultValue.value as Number).toLong()
        }
        return ConfigPrefs.lastPlayNotifyTimePref.cachedValue ?: (ConfigPrefs.lastPlayNotifyTimePref.defaultValue.value as Number).toLong()
    }

    fun getLoginType2(): Int = loginType.getValue(::loginType)

    /**
     * The cached Float comes first. Otherwise the lazy default is converted through Number.
     */
    fun getOriginalsFloatSetting(): Float = (CoinPreferences.floatPref.cachedValue as Float?) ?: ((CoinPreferences.floatPref.defaultValue as Lazy<*>).value as Number).toFloat()

    fun getRechargeAward2(): String = rechargeAward.getValue(::rechargeAward)

    fun getRechargeDiscountGiftDialogVersion2(): Int = rechargeDiscountGiftDialogVersion.getValue(::rechargeDiscountGiftDialogVersion)

    fun getRechargeEndTime2(): Long = rechargeEndTime.getValue(::rechargeEndTime)

    // At most 5 per day; the used count starts over on a new day.
    fun getRemainingAdCountToday(): Int {
        val timePref: PersistentPref = CoinPreferences.adCountPref
        // The stored time is not updated here. While it is not from today, every call resets the
        // count again.
        if (!DateUtils.isToday(timePref.getValue(CoinPreferences::adCountPref))) {
            CoinPreferences.adCountDayPref.setInt(CoinPreferences::adCountDayPref, 0)
        }
        // The result is clamped so overuse never goes negative. For example, 7 used gives max(-2,
        // 0) = 0, and 2 used gives 3.
        return Math.max(5 - CoinPreferences.adCountDayPref.getInt(CoinPreferences::adCountDayPref), 0)
    }

    // At most 5 per day; the used count starts over on a new day.
    fun getRemainingRewardCountToday(): Int {
        val timePref: PersistentPref = CoinPreferences.rewardCountPref
        // The stored time is not updated here. While it is not from today, every call resets the
        // count again.
        if (!DateUtils.isToday(timePref.getValue(CoinPreferences::rewardCountPref))) {
            CoinPreferences.rewardCountDayPref.setInt(CoinPreferences::rewardCountDayPref, 0)
        }
        // The result is clamped so overuse never goes negative. For example, 7 used gives max(-2,
        // 0) = 0, and 2 used gives 3.
        return Math.max(5 - CoinPreferences.rewardCountDayPref.getInt(CoinPreferences::rewardCountDayPref), 0)
    }

    fun getSharedPreferences(): SharedPreferences = sharedPreferences.value

    /**
     * The cached Float comes first. Otherwise the lazy default is converted through Number.
     */
    fun getStoredFloatSetting(): Float = (CoinPreferences.storedFloatPref.cachedValue as Float?) ?: ((CoinPreferences.storedFloatPref.defaultValue as Lazy<*>).value as Number).toFloat()

    fun getToken2(): String = token.getValue(::token)

    fun getUserAvatar2(): String = userAvatar.getValue(::userAvatar)

    fun getUserBirth2(): Long = userBirth.getValue(::userBirth)

    fun getUserEmail2(): String = userEmail.getValue(::userEmail)

    fun getUserName2(): String = userName.getValue(::userName)

    /**
     * Zero and negative values both count as no login setting.
     */
    fun hasLoginSettingValue(): Boolean = this.getLoginSettingValue() > 0

    // True unless a set birth date shows the user is at least 18.
    fun isAdult(): Boolean {
        // The birth date must be later than the stored default of userBirth to count as set, so an
        // unset or reset birth date skips the age check and returns true.
        if (getUserBirth2() > -2209104343000L) {
            val instance: Calendar = Calendar.getInstance()
            if (!instance.before(getUserBirth2())) {
                // The current date fields must be read before setTimeInMillis below reuses the
                // same Calendar for the birth date.
                val currentYear: Int = instance.get(Calendar.YEAR)
                val currentMonth: Int = instance.get(Calendar.MONTH)
                val currentDay: Int = instance.get(Calendar.DAY_OF_MONTH)
                instance.setTimeInMillis(getUserBirth2())
                val birthYear: Int = instance.get(Calendar.YEAR)
                val birthMonth: Int = instance.get(Calendar.MONTH)
                val birthDay: Int = instance.get(Calendar.DAY_OF_MONTH)
                var age: Int = currentYear - birthYear
                // Calendar months are zero-based, but only their order matters here. The age drops
                // by one while this year's birthday is still ahead. For example, a year difference
                // of 18 with current month 2, day 10 and birth month 2, day 15 gives 17, so the
                // method returns true.
                if (currentMonth <= birthMonth && (currentMonth != birthMonth || currentDay < birthDay)) {
                    age -= 1
                }
                // Exactly 18 on the birthday itself already counts, since the day check above uses
                // a strict less-than.
                if (age >= 18) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Only a value of exactly 1 counts as on. Every push flag defaults to 0, so this stays false
     * until all five are set to 1.
     */
    fun isAllPushOn(): Boolean = isUpPush2() == 1 && isWaitFreePush2() == 1 && getActivityPush() == 1 && getCommentPush() == 1 && isSysPush2() == 1

    fun isFirst2(): Boolean = isFirst.getValue(::isFirst)

    fun isFirstUse2(): Boolean = isFirstUse.getValue(::isFirstUse)

    fun isSysPush2(): Int = isSysPush.getValue(::isSysPush)

    fun isUpPush2(): Int = isUpPush.getValue(::isUpPush)

    fun isWaitFreePush2(): Int = isWaitFreePush.getValue(::isWaitFreePush)

    // Moves the flash event time two hours back, starting from now when it is unset.
    fun resetFlashEventTime() {
        val time: Long = getFlashEventTime2()
        // 0 is the stored default and means no time was ever set. For example, the first call
        // stores now minus 7,200,000 ms.
        if (time == 0L) {
            flashEventTime.setValue(::flashEventTime, System.currentTimeMillis() - 7200000L)
        } else {
            flashEventTime.setValue(::flashEventTime, getFlashEventTime2() - 7200000L)
        }
    }

    fun resetRechargeInfo() {
        setRechargePremium("")
        rechargeFree.setValue(::rechargeFree, "")
        setRechargeAward("")
        // The end time becomes the current time, not the stored default 0.
        setRechargeEndTime(System.currentTimeMillis())
    }

    fun setGender(gender: Int) {
        AppSettings.gender.setValue(AppSettings::gender, gender)
    }

    fun setLastReachedRechargePageTime(time: Long) {
        lastReachedRechargePageTime.setValue(::lastReachedRechargePageTime, time)
    }

    fun setNightMode(value: Int) {
        nightMode.setValue(::nightMode, value)
    }

    fun setRechargeAward(str: String) {
        rechargeAward.setValue(::rechargeAward, str)
    }

    fun setRechargeEndTime(value: Long) {
        rechargeEndTime.setValue(::rechargeEndTime, value)
    }

    fun setRechargePremium(str: String) {
        rechargePremium.setValue(::rechargePremium, str)
    }

    fun setServiceExceptionShowed(showed: Boolean) {
        val pref: SkeletonScreen = CoinPreferences.serviceExceptionShowedPref
        // The editor only stages this value. It reaches storage when that editor is committed, for
        // example by commitAll.
        CoinPreferences.getEditor().putBoolean("serviceExceptionShowed", showed)
        // The cache is set before the callback runs, so a listener that reads the value back sees
        // the new one.
        pref.cachedValue = showed
        (pref.onChange as BooleanCallback).invoke(showed)
    }

    fun setUserId(str: String) {
        AppSettings.userId.setValue(::userId, str)
    }

    fun commitAll() {
        // commit writes synchronously on the calling thread. Its result is ignored, so one failed
        // editor does not stop the later ones.
        getEditor().commit()
        CoinPreferences.getEditor().commit()
        (ReaderAdConstants.editor.value as SharedPreferences.Editor).commit()
        (GpRateSettings.editor.value as SharedPreferences.Editor).commit()
        (ConfigPrefs.editor.value as SharedPreferences.Editor).commit()
    }
}
