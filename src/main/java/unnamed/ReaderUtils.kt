package unnamed

import android.app.Application
import android.content.Intent
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.premium.PremiumPayDialogAct
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.util.Objects.requireNonNull
import android.app.Activity as ReaderActivityRef
import unnamed.FavoriteComicsDao as FavoriteComicDao

/**
 * Appends first, then second, then value, whatever the parameter order; value 5 with "a", "b"
 * gives "ab5".
 */
fun appendTwoStringsAndLong(value: Long, first: String, second: String, builder: StringBuilder) {
    builder.append(first)
    builder.append(second)
    builder.append(value)
}

fun reportIfNotNull(value: Any?) {
    if (value != null) {
    }
}

/**
 * Checks in argument order and throws NullPointerException at the first null, so later arguments
 * are not checked.
 */
fun requireAllNonNull(first: String, second: String, third: String, fourth: String, fifth: String) {
    requireNonNull(first)
    requireNonNull(second)
    requireNonNull(third)
    requireNonNull(fourth)
    requireNonNull(fifth)
}

fun appendWithInt(builder: StringBuilder, first: String, second: String, value: Int, suffix: String) {
    builder.append(first)
    builder.append(second)
    builder.append(value)
    builder.append(suffix)
}

fun appendAllStrings(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    builder.append(fourth)
}

/**
 * Closes the enclosing object after the value, so the caller must have opened it and this must be
 * its last field.
 */
fun writeBoolean(value: Boolean, adapter: JsonAdapter<Any?>, writer: JsonWriter) {
    adapter.toJson(writer, value)
    writer.endObject()
}

/**
 * Writes the value, then the next field name; the caller must write that field's value next.
 */
fun writeBooleanNamed(value: Boolean, adapter: JsonAdapter<Any?>, writer: JsonWriter, name: String) {
    adapter.toJson(writer, value)
    writer.name(name)
}

/**
 * The cast throws ClassCastException for any other reader; offset 0 puts the item at the top, and
 * nothing happens without a layout manager.
 */
fun scrollToPosition(reader: ReaderActivityRef, position: Int) {
    (reader as ComicsReaderActivity).readerLayoutManager?.scrollToPositionWithOffset(position, 0)
}

// Opens the premium pay dialog unless another popup is already on screen.
fun showPremiumPayDialog(reader: ReaderActivityRef, mdl: String, et: String) {
    val activity = reader as ComicsReaderActivity
    if (!activity.isPopupShowing()) {
        activity.hideToolbars()
        ActivityHelper.startActivityForResultWithDefaults(
            activity, Intent(activity, PremiumPayDialogAct::class.java),
            2, mdl, et, 4
        )
        // Applied right after the launch so the animation belongs to the dialog's entry.
        ActivityHelper.overrideTransition(activity, R.anim.anim_bottom_in, R.anim.anim_null, false)
        // The daily free popup and tip are dismissed only after the dialog has launched.
        activity.dailyFreePopup?.let { ActivityHelper.dismissPopup(it) }
        activity.dailyFreeTip?.let { ActivityHelper.dismissPopup(it) }
    }
}

suspend fun fetchWithUserId(dao: FavoriteComicDao, comicId: String): Any? {
    val factory = ReaderUtils.getViewModelFactory(AppContext.getApplication())
    return dao.getFavorite(
        comicId,
        ViewModelProvider(AppContext.viewModelStore, factory).get(UserViewModel::class.java).getUserIdIfLoggedIn()
    )
}

suspend fun fetchWithUserIdAndCount(dao: FavoriteComicDao): Any? {
    val factory = ReaderUtils.getViewModelFactory(AppContext.getApplication())
    val userId = ViewModelProvider(AppContext.viewModelStore, factory).get(UserViewModel::class.java).getUserIdIfLoggedIn()
    val lang = if (AppSettings.language < 0) 0 else AppSettings.language
    return dao.getFavorites(userId, lang)
}

suspend fun fetchWithUserAndKey(dao: FavoriteComicDao, comicId: String): Any? {
    val factory = ReaderUtils.getViewModelFactory(AppContext.getApplication())
    val userId = ViewModelProvider(AppContext.viewModelStore, factory).get(UserViewModel::class.java).getUserIdIfLoggedIn()
    return dao.getFavorite(comicId, userId)
}

/**
 * Example: value 5, start 2, scale 3, offset 1 gives (5 - 2) * 3 + 1 = 10.
 */
fun mapRange(value: Float, start: Float, scale: Float, offset: Float): Float {
    return (value - start) * scale + offset
}

fun failureResult(e: Throwable): Result<Any?> {
    return Result.failure(e)
}

/**
 * Example: '-' with "a" and "b" gives "a-b".
 */
fun joinWithChar(separator: Char, first: String, second: String): String {
    return first + separator + second
}

/**
 * Capacity only presizes the buffer; the result always equals text.
 */
fun buildWithCapacity(capacity: Int, text: String): String {
    return StringBuilder(capacity).append(text).toString()
}

fun appendIntAndBuild(value: Int, suffix: String, builder: StringBuilder): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendLong(value: Long, prefix: String): String {
    return StringBuilder(prefix).append(value).toString()
}

fun getEventEt(log: EventLog, label: String): String {
    return log.et
}

fun concatThree(first: String, second: String, third: String): String {
    return StringBuilder(first).append(second).append(third).toString()
}

fun concatFour(first: String, second: String, third: String, fourth: String): String {
    return StringBuilder(first).append(second).append(third).append(fourth).toString()
}

fun prefixBuilder(builder: StringBuilder, prefix: String): String {
    // The cast appends the builder's current contents; prefix "x" with builder "yz" gives "xyz".
    return StringBuilder(prefix).append(builder as Any).toString()
}

/**
 * A null message is appended as the text "null".
 */
fun appendMessage(e: Throwable, builder: StringBuilder): String {
    builder.append(e.message)
    return builder.toString()
}

fun newEmptyList(result: Any?): ArrayList<Any?> {
    return ArrayList()
}

fun writeInt(value: Int, adapter: JsonAdapter<Any?>, writer: JsonWriter, name: String) {
    adapter.toJson(writer, value)
    writer.name(name)
}

fun writeLong(value: Long, adapter: JsonAdapter<Any?>, writer: JsonWriter) {
    adapter.toJson(writer, value)
    writer.endObject()
}

fun writeLongNamed(value: Long, adapter: JsonAdapter<Any?>, writer: JsonWriter, name: String) {
    adapter.toJson(writer, value)
    writer.name(name)
}

/**
 * Small shared steps of the generated JSON adapters and of log-parameter strings.
 *
 * The write helpers write one value with its adapter and then the name of the next property, so
 * an adapter's toJson is a chain of them: writeIntNamed(value.a, intAdapter, writer, "b") writes
 * a's value and opens "b". The forms without a name write the last value and close the object.
 */
object ReaderUtils {

    // --- adapter names (toString of a generated adapter) -----------------------------------

    /** The adapter's name, e.g. "GeneratedJsonAdapter(ModelProduct)"; capacity is its length. */
    @JvmStatic
    fun buildWithCapacity(capacity: Int, text: String): String = StringBuilder(capacity).append(text).toString()

    @JvmStatic
    fun buildString(capacity: Int, text: String): String = buildWithCapacity(capacity, text)

    @JvmStatic
    fun sizedString(capacity: Int, text: String): String = buildWithCapacity(capacity, text)

    // --- reading ----------------------------------------------------------------------------

    /** Opens the JSON object and returns the initial value of the first local. */
    @JvmStatic
    fun <T> beginObject(reader: JsonReader, initial: T): T {
        reader.beginObject()
        return initial
    }

    @JvmStatic
    fun <T> touchAndReturnLong(reader: JsonReader, initial: T): T = beginObject(reader, initial)

    /** The error for a JSON null in a non-null property, at the reader's path. */
    @JvmStatic
    fun unexpectedNull(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.unexpectedNull(propertyName, jsonName, reader)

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
