/*
 * Exposes splash-screen and counter settings as properties delegated to preference accessors, each
 * with its key and default value. The preferences and a single shared editor are created lazily on
 * first access.
 */
package unnamed

import android.content.SharedPreferences

object SplashPrefs {
    val preferencesLazy = lazy(com.elnonix.manga.libbase.constant.PrefsSupplier(8))
    val editorLazy = lazy(EditorSupplier(8))

    internal var splashCover: String by StringPreference("splash_link_content", "", 1)
    internal var splashCoverFile: String by StringPreference("splash_link_file", "", 1)
    /**
     * The default of -1 is returned until a value is stored.
     */
    internal var splashActionType: Int by IntPref("splash_action_type", -1, 3)
    internal var splashActionVal: String by StringPreference("splash_action_val", "", 1)
    internal var splashId: String by StringPreference("splash_id", "0", 1)
    internal var lastShowSplashId: String by StringPreference("last_show_splash_id", "0", 1)
    internal var userAdPayCount: Int by IntPref("user_ad_pay_count", 5, 3)
    internal var commentsReplyCount: Int by IntPref("comments_reply_count", 0, 3)
    internal var newFeedbackCount: Int by IntPref("new_feedback_count", 0, 3)

    @JvmStatic
    fun editor(): SharedPreferences.Editor {
        // Every caller gets the same lazily created editor.
        return editorLazy.value as SharedPreferences.Editor
    }
}
