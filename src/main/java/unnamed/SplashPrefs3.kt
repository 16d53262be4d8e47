/*
 * Keeps splash settings, an ad pay count and reply and feedback counts as delegated properties,
 * each bound to a key and a default. The preferences and editor behind them are created lazily on
 * first use.
 */
package unnamed

import android.content.SharedPreferences
import com.elnonix.manga.libbase.constant.PrefsProvider

object SplashPrefs3 {

    val config = lazy(PrefsProvider(10))
    val editor = lazy(PrefsEditorProvider(10))

    /**
     * The first call creates the editor through the lazy provider; later calls return the same
     * instance.
     */
    fun editor(): SharedPreferences.Editor {
        return editor.value as SharedPreferences.Editor
    }

    internal var splashCover: String by PreferenceProperty("splash_link_content", "", 1)

    internal var splashCoverFile: String by PreferenceProperty("splash_link_file", "", 1)

    internal var splashActionType: Int by IntPref("splash_action_type", -1, 5)

    internal var splashActionVal: String by PreferenceProperty("splash_action_val", "", 1)

    internal var splashId: String by PreferenceProperty("splash_id", "0", 1)

    internal var lastShowSplashId: String by PreferenceProperty("last_show_splash_id", "0", 1)

    /**
     * Unlike the other counts, this one defaults to 20 rather than 0.
     */
    internal var userAdPayCount: Int by IntPref("user_ad_pay_count", 20, 5)

    internal var commentsReplyCount: Int by IntPref("comments_reply_count", 0, 5)

    internal var newFeedbackCount: Int by IntPref("new_feedback_count", 0, 5)

}
