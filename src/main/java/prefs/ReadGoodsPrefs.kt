package prefs

import android.content.SharedPreferences
import com.elnonix.manga.libbase.constant.PrefsStore

/**
 * The reading-goods pages' stored flags, in the shared settings file: the check-in float's state
 * (6 once the check-in page has loaded) and whether the claim toast was shown.
 */
object ReadGoodsPrefs {
    val editor: SharedPreferences.Editor
        get() = PrefsStore.editor

    var readGoodsFloatState: Int by PrefsStore.IntPref("is_show_read_goods_float", 0)

    var isShowReadGoodsCheckIn: Boolean by PrefsStore.BooleanPref("is_show_read_goods_check_in", false)
}
