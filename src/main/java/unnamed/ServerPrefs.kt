/*
 * Holds process-wide server, splash, counter and user settings as delegated properties, each bound
 * to a quoted preference key. The SharedPreferences file named by BuildConfig.PREFS_NAME and a
 * single Editor for it are created lazily on first access. So AppContext must already hold a
 * context before getPrefs, getEditor or either lazy field is touched.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

object ServerPrefs {
    /**
     * Lazy, so the file is opened on first access, which needs AppContext to already hold a
     * context.
     */
    val sharedPreferences: SharedPreferences by lazy {
        AppContext.get().getSharedPreferences(BuildConfig.PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * One Editor is created and then handed to every getEditor caller, so edits from separate
     * callers collect in the same pending batch until one of them calls apply or commit.
     */
    val prefsEditor: SharedPreferences.Editor by lazy {
        sharedPreferences.edit()
    }

    /**
     * Each property reads and writes through its Pref delegate under the quoted key, so renaming a
     * key leaves values saved under the old one unread.
     */
    internal var serverIp: String by PrefString("server_ip", "")
    @JvmStatic var serverDiffTime: Long by PrefLong("server_diff_time")

    fun getEditor(): SharedPreferences.Editor = prefsEditor

    fun getPrefs(): SharedPreferences = sharedPreferences

    internal var splashCover: String by PrefString("splash_link_content", "")
    internal var splashCoverFile: String by PrefString("splash_link_file", "")
    internal var splashActionType: Int by PrefInt("splash_action_type", -1)
    internal var splashActionVal: String by PrefString("splash_action_val", "")
    internal var splashId: String by PrefString("splash_id", "0")
    internal var lastShowSplashId: String by PrefString("last_show_splash_id", "0")

    internal var serverConfigVersion: Int by PrefInt("server_config_version", -1)

    internal var commentsReplyCount: Int by PrefInt("comments_reply_count", 0)

    internal var newFeedbackCount: Int by PrefInt("new_feedback_count", 0)

    internal var serverExceptionRequestCount: Int by PrefInt("server_exception_request_count", 1)

    internal var serverExceptionUrl: String by PrefString("server_exception_url", "https://notice.portal.example/api/appnotice/index")

    internal var userArea: Int by PrefInt("user_area", 1)

    internal var userAdPayCount: Int by PrefInt("user_ad_pay_count", 5)

    internal var userIsSEA: Boolean by PrefBoolean("user_is_sea")

    var userIsPay: Boolean by PrefBoolean("user_is_pay")

    internal var userIsLCC: Boolean by PrefBoolean("user_is_lcc")

    var userIsFirstSubscription: Boolean by PrefBoolean("user_is_first_subscription")

    var userIsNewDevice: Boolean by PrefBoolean("user_is_new_device")

    var isChannelUser: Boolean by PrefBoolean("is_channel_user")

    internal var hasUnlockRecord: Boolean by PrefBoolean("has_unlock_record")

    internal var hasPurchased: Boolean by PrefBoolean("has_purchased")

    internal var resetTime: Long by PrefLong("reset_time")

    internal var dailyfreeResetTime: Long by PrefLong("dailyfree_reset_time")

    var country: String by PrefString("country", "")
}
