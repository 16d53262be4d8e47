package unnamed

import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog

/**
 * String and logging helpers shared across the app (the top-level functions of
 * CoroutineAndStringHelpers.kt are the file facade CoroutineAndStringHelpersKt, a different class).
 * Here: the player module's log helpers.
 */
object CoroutineAndStringHelpers {

    /** Appends the player's hash to [builder], changing it, and logs the text under [tag]. */
    @JvmStatic
    fun logWithPlayer(player: Any, builder: StringBuilder, tag: String) {
        builder.append(player.hashCode())
        TUIPlayerLog.v(tag, builder.toString())
    }

    /** [prefix] + [value] + [suffix]. */
    @JvmStatic
    fun concatBoolean(prefix: String, suffix: String, value: Boolean): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)
}
