package unnamed

import android.content.Intent
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.room.util.performSuspending
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.libbase.AppHolder
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.premium.PremiumPayDialogAct
import java.util.Objects.requireNonNull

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
        ReportUtils.report()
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
    (reader as ComicsReaderActivity).layoutManager?.scrollToPositionWithOffset(position, 0)
}

fun attachFocusClearing(vararg texts: EditText) {
    // Returning on empty input keeps texts[0] below from throwing.
    if (texts.isEmpty()) return

    val focusListener = FocusClearListener(texts, 3)
    // All fields share one listener instance.
    texts.forEach { it.onFocusChangeListener = focusListener }
    // Only the first field gets the delayed runnable, posted after 100 ms.
    texts[0].postDelayed(ClearFocusRunnable(texts[0], 1), 100)
}

// Opens the premium pay dialog unless another popup is already on screen.
fun showPremiumPayDialog(reader: ReaderActivityRef, mdl: String, et: String) {
    val activity = reader as ComicsReaderActivity
    if (!activity.isAnyPopupShowing()) {
        activity.hideToolbars()
        ActivityHelper.startActivityForResultWithDefaults(
            activity, Intent(activity, PremiumPayDialogAct::class.java),
            2, mdl, et, 4
        )
        // Applied right after the launch so the animation belongs to the dialog's entry.
        ActivityHelper.applyActivityTransition(activity, R.anim.anim_bottom_in, R.anim.anim_null, false)
        // The daily free popup and tip are dismissed only after the dialog has launched.
        activity.dailyFreePopup?.let { ActivityHelper.dismissPopup(it) }
        activity.dailyFreeTip?.let { ActivityHelper.dismissPopup(it) }
    }
}

suspend fun fetchWithUserId(dao: FavoriteComicDao, comicId: String): Any? {
    val factory = ComicUtils.createViewModelFactory(AppHolder.getApplication())
    return dao.getFavoriteComics(
        comicId,
        ViewModelProvider(ViewModelStoreHolder.store, factory).get(UserViewModel::class.java).getUserId()
    )
}

// A negative language setting is treated as 0.
suspend fun queryWithDefaultCount(holder: ComicsDataHolder): Any? {
    val lang = if (AppPreferences.getLanguage() < 0) 0 else AppPreferences.getLanguage()
    return performSuspending(holder.db, true, false, ComicsDaoQuery(lang, holder, 1))
}

suspend fun fetchWithUserIdAndCount(dao: FavoriteComicDao): Any? {
    val factory = ComicUtils.createViewModelFactory(AppHolder.getApplication())
    val userId = ViewModelProvider(ViewModelStoreHolder.store, factory).get(UserViewModel::class.java).getUserId()
    val lang = if (AppPreferences.getLanguage() < 0) 0 else AppPreferences.getLanguage()
    return performSuspending(dao.db, true, false, UserLanguageQuery(userId, lang, 6))
}

suspend fun fetchUserScopedData(dao: FavoriteComicDao): Any? {
    val factory = ComicUtils.createViewModelFactory(AppHolder.getApplication())
    val userId = ViewModelProvider(ViewModelStoreHolder.store, factory).get(UserViewModel::class.java).getUserId()
    return performSuspending(dao.db, true, false, UserIdQuery(userId, 11))
}

suspend fun queryWithCountAndLambda(holder: ComicsDataHolder): Any? {
    val lang = if (AppPreferences.getLanguage() < 0) 0 else AppPreferences.getLanguage()
    return performSuspending(holder.db, true, false, ComicsDaoQuery(lang, holder, 0))
}

suspend fun queryWithCountSuspend(holder: ComicsDataHolder): Any? {
    val lang = if (AppPreferences.getLanguage() < 0) 0 else AppPreferences.getLanguage()
    return performSuspending(holder.db, true, false, ComicsDaoQuery(lang, holder, 2))
}

suspend fun fetchWithUserAndKey(dao: FavoriteComicDao, comicId: String): Any? {
    val factory = ComicUtils.createViewModelFactory(AppHolder.getApplication())
    val userId = ViewModelProvider(ViewModelStoreHolder.store, factory).get(UserViewModel::class.java).getUserId()
    return performSuspending(dao.db, true, false, FavoriteComicQuery(comicId, userId, 0))
}

/**
 * Example: value 5, start 2, scale 3, offset 1 gives (5 - 2) * 3 + 1 = 10.
 */
fun mapRange(value: Float, start: Float, scale: Float, offset: Float): Float {
    return (value - start) * scale + offset
}

fun extendChain(base: Chain, first: Chain, second: Chain): Chain {
    return base.start().then(first).then(second)
}

/**
 * The value is captured before finish() and returned unchanged.
 */
fun boxAndFinish(reader: ValueReader, value: Long): Long? {
    val boxed: Long? = value
    reader.finish()
    return boxed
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

fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
    builder.append(view.exceptionLabel())
    return builder.toString()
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

fun wrapValue(prefix: String, value: FormattedValue, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(value).append(suffix)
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
