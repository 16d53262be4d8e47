package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog

/**
 * String and logging helpers shared across the app (the top-level functions of
 * CoroutineAndStringHelpers.kt are the file facade CoroutineAndStringHelpersKt, a different class).
 * Here: the player module's log helpers and one step of the generated JSON adapters.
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

    /**
     * One step of a generated adapter's toJson: writes [value] with [adapter], then opens the
     * next property [nextName].
     */
    @JvmStatic
    fun writeFloatJson(value: Float, adapter: JsonAdapter<Float>, writer: JsonWriter, nextName: String) {
        adapter.toJson(writer, value)
        writer.name(nextName)
    }
}
