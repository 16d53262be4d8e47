package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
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

    // ---- text -----------------------------------------------------------------------------------

    @JvmStatic fun concat(first: String?, second: String?): String = "$first$second"
    @JvmStatic fun concatStrings(first: String?, second: String?): String = "$first$second"
    @JvmStatic fun stringPlus(first: String?, second: Any?): String = "$first$second"

    @JvmStatic
    fun concatFive(a: String?, b: Any?, c: String?, d: Any?, e: String?): String = "$a$b$c$d$e"

    /** [text] without its first [fromStart] and last [fromEnd] characters: (2, 0, "5MB") gives "5". */
    @JvmStatic
    fun trimEdges(fromEnd: Int, fromStart: Int, text: String): String = text.substring(fromStart, text.length - fromEnd)

    /** A generated adapter's toString, built in a buffer of [capacity] characters. */
    @JvmStatic
    fun buildWithCapacity(capacity: Int, text: String): String = StringBuilder(capacity).append(text).toString()

    @JvmStatic
    fun newBuilderAppend(text: String?, more: String?): StringBuilder = StringBuilder().append(text).append(more)

    @JvmStatic
    fun appendThree(builder: StringBuilder, a: String?, b: Any?, c: String?): String =
        builder.append(a).append(b).append(c).toString()

    @JvmStatic
    fun appendFour(builder: StringBuilder, a: Any?, b: String?, c: Any?): String =
        builder.append(a).append(b).append(c).toString()

    @JvmStatic
    fun appendLongAndToString(builder: StringBuilder, value: Long, suffix: String): String =
        builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendBoolAndChar(builder: StringBuilder, value: Boolean, suffix: Char): String =
        builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendIntPairs(first: Int, second: Int, firstLabel: String, secondLabel: String, builder: StringBuilder) {
        builder.append(firstLabel).append(first).append(secondLabel).append(second)
    }

    /** The exception for a value of an unexpected type. */
    @JvmStatic
    fun newClassCastException(value: Any?): ClassCastException =
        ClassCastException("Unexpected type: ${value?.javaClass?.name}")

    // ---- list item sizes ------------------------------------------------------------------------

    /** Gives a list item [width] x [height] pixels (-1 match parent, -2 wrap content). */
    @JvmStatic
    fun setLayoutSize(view: View, width: Int, height: Int) {
        view.layoutParams = RecyclerView.LayoutParams(width, height)
    }

    @JvmStatic fun setLayoutParamsSize(view: View, width: Int, height: Int) = setLayoutSize(view, width, height)

    // ---- JSON (Moshi) ---------------------------------------------------------------------------

    /** Writes a property value, then the name of the next property. */
    @JvmStatic
    fun writeFloatJson(value: Float, adapter: JsonAdapter<Float>, writer: JsonWriter, nextName: String) {
        adapter.toJson(writer, value)
        writer.name(nextName)
    }

    @JvmStatic
    fun writeIntNamed(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter, nextName: String) {
        adapter.toJson(writer, value)
        writer.name(nextName)
    }

    @JvmStatic
    fun writeLongNamed(value: Long, adapter: JsonAdapter<Long>, writer: JsonWriter, nextName: String) {
        adapter.toJson(writer, value)
        writer.name(nextName)
    }
}
