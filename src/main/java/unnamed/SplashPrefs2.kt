/*
 * Holds splash screen and counter settings as delegated properties. Each property is stored under
 * its key with a default, and the shared preferences and editor are created lazily on first use.
 */
package unnamed

import android.content.SharedPreferences

import com.elnonix.manga.libbase.constant.PrefsProvider

object SplashPrefs2 {
    val prefsLazy = lazy(PrefsProvider(9))
    val editorLazy = lazy(EditorProvider(9))

    /**
     * Casts the lazily built editor value on each call.
     */
    @JvmStatic
    fun editor(): SharedPreferences.Editor = editorLazy.value as SharedPreferences.Editor

    internal var splashCover: String by StoredStringPreference("splash_link_content", "", 1)
    internal var splashCoverFile: String by StoredStringPreference("splash_link_file", "", 1)
    internal var splashActionType: Int by IntPref("splash_action_type", -1, 4)
    internal var splashActionVal: String by StoredStringPreference("splash_action_val", "", 1)
    /**
     * Both splash ids default to "0" rather than the empty string used by the other splash text
     * fields.
     */
    internal var splashId: String by StoredStringPreference("splash_id", "0", 1)
    internal var lastShowSplashId: String by StoredStringPreference("last_show_splash_id", "0", 1)
    internal var userAdPayCount: Int by IntPref("user_ad_pay_count", 20, 4)
    internal var commentsReplyCount: Int by IntPref("comments_reply_count", 0, 4)

    internal var newFeedbackCount: Int by IntPref("new_feedback_count", 0, 4)
}
