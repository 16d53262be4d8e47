package unnamed

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

/**
 * Small shared steps of the generated JSON adapters and of log-parameter strings.
 *
 * The write helpers write one value with its adapter and then the name of the next property, so
 * an adapter's toJson is a chain of them: writeIntNamed(value.a, intAdapter, writer, "b") writes
 * a's value and opens "b". The forms without a name write the last value and close the object.
 */
object ReaderUtils {

    /** Marker class the generated adapters pass to Kotlin's synthetic default constructors. */
    @JvmField
    val DEFAULT_CONSTRUCTOR_MARKER: Class<*> = Util.DEFAULT_CONSTRUCTOR_MARKER!!

    // --- adapter names (toString of a generated adapter) -----------------------------------

    /** The adapter's name, e.g. "GeneratedJsonAdapter(ModelProduct)"; capacity is its length. */
    @JvmStatic
    fun buildWithCapacity(capacity: Int, text: String): String = StringBuilder(capacity).append(text).toString()

    @JvmStatic
    fun buildString(capacity: Int, text: String): String = buildWithCapacity(capacity, text)

    @JvmStatic
    fun sizedString(capacity: Int, text: String): String = buildWithCapacity(capacity, text)

    @JvmStatic
    fun toStringWithCapacity(capacity: Int, text: String): String = buildWithCapacity(capacity, text)

    // --- reading ----------------------------------------------------------------------------

    /** Opens the JSON object and returns the initial value of the first local. */
    @JvmStatic
    fun <T> beginObject(reader: JsonReader, initial: T): T {
        reader.beginObject()
        return initial
    }

    @JvmStatic
    fun <T> beginObjectWithDefault(reader: JsonReader, initial: T): T = beginObject(reader, initial)

    @JvmStatic
    fun <T> touchAndReturnLong(reader: JsonReader, initial: T): T = beginObject(reader, initial)

    /** The error for a JSON null in a non-null property, at the reader's path. */
    @JvmStatic
    fun unexpectedNull(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.unexpectedNull(propertyName, jsonName, reader)

    /** The error for a required property missing from the JSON object. */
    @JvmStatic
    fun missingProperty(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.missingProperty(propertyName, jsonName, reader)

    // --- writing ----------------------------------------------------------------------------

    @JvmStatic
    fun writeIntNamed(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter, nextName: String) {
        adapter.toJson(writer, value)
        writer.name(nextName)
    }

    @JvmStatic
    fun writeIntAndName(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter, nextName: String) =
        writeIntNamed(value, adapter, writer, nextName)

    @JvmStatic
    fun writeInt(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter, nextName: String) =
        writeIntNamed(value, adapter, writer, nextName)

    @JvmStatic
    fun writeLongNamed(value: Long, adapter: JsonAdapter<Long>, writer: JsonWriter, nextName: String) {
        adapter.toJson(writer, value)
        writer.name(nextName)
    }

    @JvmStatic
    fun writeLong(value: Long, adapter: JsonAdapter<Long>, writer: JsonWriter, nextName: String) =
        writeLongNamed(value, adapter, writer, nextName)

    @JvmStatic
    fun writeLong(value: Long, adapter: JsonAdapter<Long>, writer: JsonWriter) {
        adapter.toJson(writer, value)
        writer.endObject()
    }

    @JvmStatic
    fun writeBooleanNamed(value: Boolean, adapter: JsonAdapter<Boolean>, writer: JsonWriter, nextName: String) {
        adapter.toJson(writer, value)
        writer.name(nextName)
    }

    @JvmStatic
    fun writeBooleanAndName(value: Boolean, adapter: JsonAdapter<Boolean>, writer: JsonWriter, nextName: String) =
        writeBooleanNamed(value, adapter, writer, nextName)

    @JvmStatic
    fun writeBoolean(value: Boolean, adapter: JsonAdapter<Boolean>, writer: JsonWriter, nextName: String) =
        writeBooleanNamed(value, adapter, writer, nextName)

    @JvmStatic
    fun writeBoolean(value: Boolean, adapter: JsonAdapter<Boolean>, writer: JsonWriter) {
        adapter.toJson(writer, value)
        writer.endObject()
    }

    @JvmStatic
    fun writeFloatJson(value: Float, adapter: JsonAdapter<Float>, writer: JsonWriter, nextName: String) {
        adapter.toJson(writer, value)
        writer.name(nextName)
    }

    // --- strings ----------------------------------------------------------------------------

    /** prefix then value, e.g. ("0", 7) gives "07" for a two-digit clock field. */
    @JvmStatic
    fun appendLongToString(value: Long, prefix: String): String = prefix + value

    @JvmStatic
    fun concat(a: String?, b: String?, c: String?, d: String?): String = "$a$b$c$d"

    @JvmStatic
    fun concatFour(a: String?, b: String?, c: String?, d: String?): String = concat(a, b, c, d)

    @JvmStatic
    fun joinStrings(a: String?, b: String?, c: String?, d: String?): String = concat(a, b, c, d)

    @JvmStatic
    fun concatThree(a: String?, b: String?, c: String?): String = "$a$b$c"

    /** Appends the parts in order and returns the builder. */
    @JvmStatic
    fun appendAllStrings(builder: StringBuilder, vararg parts: String?): StringBuilder {
        for (part in parts) builder.append(part)
        return builder
    }

    /** Appends text, label and value, in that order, to builder. */
    @JvmStatic
    fun appendTwoStringsAndLong(value: Long, text: String?, label: String?, builder: StringBuilder): StringBuilder =
        builder.append(text).append(label).append(value)

    /** Appends value and suffix to builder and returns the whole text. */
    @JvmStatic
    fun appendIntAndString(value: Int, suffix: String?, builder: StringBuilder): String =
        builder.append(value).append(suffix).toString()

    /** key, separator, value: ('=', "a", "b") gives "a=b". */
    @JvmStatic
    fun joinWithChar(separator: Char, key: String?, value: String?): String = "$key$separator$value"

    /**
     * The comic book params of an event (p14 id, p16 name, p18 "comics", p20 premium chapter, p22,
     * p58, p56, p100 "Completed"/"Ongoing", p395 wait for free). Null or blank texts, and null flags,
     * are sent as "0".
     */
    @JvmStatic
    fun buildMangaParams(
        mangaId: String?, mangaName: String?, isPlus: Boolean?, p22: String?, p58: Long,
        p56: String?, isCompleted: Boolean?, isWaitFree: Boolean?,
    ): String {
        fun text(value: String?) = if (value.isNullOrBlank()) "0" else value
        val state = when (isCompleted) {
            null -> "0"
            true -> "Completed"
            false -> "Ongoing"
        }
        return "p14=${text(mangaId)}|||p16=${text(mangaName)}|||p18=comics|||p20=${isPlus ?: "0"}" +
            "|||p22=${text(p22)}|||p58=$p58|||p56=${text(p56)}|||p100=$state|||p395=${isWaitFree ?: "0"}"
    }

    /** A gems amount as the pay popups show it: whole numbers without decimals, else one decimal. */
    @JvmStatic
    fun formatGems(value: Float): String =
        if (value == Math.floor(value.toDouble()).toFloat()) value.toInt().toString() else String.format(java.util.Locale.ENGLISH, "%.1f", value)

    // --- view models ------------------------------------------------------------------------

    @JvmStatic
    fun getViewModelFactory(application: Application): ViewModelProvider.AndroidViewModelFactory =
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)

    // --- event log ----------------------------------------------------------------------------

    /**
     * The id a screen opened from [log] reports as its previous module id: the event's et. The
     * module [mdl] goes along separately as the previous module.
     */
    @JvmStatic
    fun getEventTag(log: EventLog, @Suppress("UNUSED_PARAMETER") mdl: String): String = log.et

    @JvmStatic
    fun buildEt(log: EventLog, mdl: String): String = getEventTag(log, mdl)

    @JvmStatic
    fun getMdlId(log: EventLog, mdl: String): String = getEventTag(log, mdl)

    // --- pieces' helpers ------------------------------------------------------------------------

    /** [start] moved toward [end] by [fraction] from [base]: (end - start) * fraction + base. */
    @JvmStatic
    fun scaleOffset(end: Float, start: Float, fraction: Float, base: Float): Float = (end - start) * fraction + base

    /** Appends [value], [label], [number] and [nextLabel] to [builder] (a toString's middle part). */
    @JvmStatic
    fun appendWithInt(builder: StringBuilder, value: String?, label: String?, number: Int, nextLabel: String?): StringBuilder =
        builder.append(value).append(label).append(number).append(nextLabel)
}
