package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingResult
import com.applovin.mediation.MaxAdListener
import com.applovin.shadow.okio.Path
import com.bytedance.sdk.openadsdk.lu.sf.pcc
import `j$`.util.DesugarCollections
import java.util.Calendar
import java.util.HashMap

fun appendLongBetween(
    time: Long,
    before: String,
    after: String,
    stringBuilder: StringBuilder
) {
    stringBuilder.apply {
        append(before)
        append(time)
        append(after)
    }
}

fun setRecyclerLayoutParams(view: View, width: Int, height: Int) {
    view.layoutParams = RecyclerView.LayoutParams(width, height)
}

fun appendListenerAndLog(
    stringBuilder: StringBuilder,
    maxAdListener: MaxAdListener,
    logger: com.applovin.impl.sdk.p,
    value: String
) {
    stringBuilder
        .append(maxAdListener)
    logger
        .a(value, stringBuilder.toString())
}

fun isNotNull(obj: Any?): Boolean {
    return (obj != null)
}

fun concatStrings(left: String, right: String): String {
    return StringBuilder(left).append(right).toString()
}

suspend fun runTimedUpdate(
    ye: DatabaseHolder,
    factor: Long
) {
    val time = System.currentTimeMillis()
    val language = if (AppSettings.getLanguage2() < 0) 0 else AppSettings.getLanguage2()
    androidx.room.util.a.d(
        ye.database,
        false,
        true,
        UpdateTimeQuery(time, factor, language)
    )
}

suspend fun queryByKey(
    ye: DatabaseHolder,
    id: String
): Any? {
    val language = if (AppSettings.getLanguage2() < 0) 0 else AppSettings.getLanguage2()
    return androidx.room.util.a.d(
        ye.database,
        true,
        false,
        CacheQuery(id, language, 8)
    )
}

suspend fun queryById(
    ye: DatabaseHolder,
    mangaId: Long
): Any? {
    val language = if (AppSettings.getLanguage2() < 0) 0 else AppSettings.getLanguage2()
    return androidx.room.util.a.d(
        ye.database,
        true,
        false,
        DatabaseQuery(mangaId, language.toLong(), 2)
    )
}

suspend fun queryFeedback(
    ij: FeedbackDaoImpl,
    mangaId: Long = Long.MAX_VALUE
): Any? {
    val language = if (AppSettings.getLanguage2() < 0) 0 else AppSettings.getLanguage2()
    return androidx.room.util.a.d(
        ij.database,
        true,
        false,
        DatabaseQuery(mangaId, language.toLong(), 0)
    )
}

suspend fun queryFromStartOfDay(
    kn: TransactionRunner,
    mangaId: Int
): Any? {
    val calendar = Calendar
        .getInstance()
    calendar.set(11, 0)
    calendar.set(12, 0)
    calendar.set(13, 0)
    calendar.set(14, 0)
    val timestamp = calendar.timeInMillis
    return androidx.room.util.a.d(
        kn.database,
        true,
        false,
        DatabaseQuery(mangaId.toLong(), timestamp, 1)
    )
}

fun scaleAndOffset(factor: Int, multiplier: Int, divisor: Int, pivot: Int): Int {
    return (factor * multiplier / divisor) + pivot
}

fun buildBillingResult(responseCode: Int, debugMessage: String): BillingResult {
    val builder = BillingResult
        .newBuilder()
    builder.setResponseCode(responseCode)
    builder.setDebugMessage(debugMessage)
    return builder.build()
}

fun createPcc(value: String): pcc {
    return pcc().apply {
        sf(value)
    }
}

fun classCastAfterNext(iterator: Iterator<*>): ClassCastException {
    iterator.next()
    return ClassCastException()
}

fun substringTrimmed(end: Int, start: Int, value: String): String {
    return value
        .substring(start, value.length - end)
}

fun joinWithInt(value: Int, first: String, second: String): String {
    return StringBuilder(first)
        .append(value)
        .append(second)
        .toString()
}

fun appendAndBuild(
    second: Int,
    first: String,
    stringBuilder: StringBuilder
): String {
    stringBuilder
        .append(first)
        .append(second)
    return stringBuilder
        .toString()
}

fun prefixPath(value: Path, prefix: String): String {
    return StringBuilder(prefix)
        .append(value)
        .toString()
}

fun appendExceptionMessage(exception: Exception, stringBuilder: StringBuilder): String {
    stringBuilder.append(exception.message)
    return stringBuilder.toString()
}

fun describeFragment(
    first: String,
    fragmentManager: Fragment,
    second: String
): String {
    return StringBuilder(first)
        .append(fragmentManager)
        .append(second)
        .toString()
}

fun appendInteger(first: String, second: Int?): String {
    return StringBuilder(first)
        .append(second)
        .toString()
}

fun plusString(first: String, second: String): String {
    return first + second
}

fun concatFive(s1: String, s2: String, s3: String, s4: String, s5: String): String {
    return StringBuilder(s1)
        .append(s2)
        .append(s3)
        .append(s4)
        .append(s5)
        .toString()
}

fun appendLongAndBuild(stringBuilder: StringBuilder, value: Long, string: String): String {
    stringBuilder.append(value)
    stringBuilder.append(string)
    return stringBuilder.toString()
}

fun appendThreeAndBuild(
    stringBuilder: StringBuilder,
    a: String,
    b: String,
    c: String
): String {
    stringBuilder.append(a)
    stringBuilder.append(b)
    stringBuilder.append(c)
    return stringBuilder.toString()
}

fun appendFourAndBuild(
    stringBuilder: StringBuilder,
    a: String,
    b: String,
    c: String,
    d: String
): String {
    stringBuilder.apply {
        append(a)
        append(b)
        append(c)
        append(d)
    }
    return stringBuilder.toString()
}

fun appendBooleanCharAndBuild(stringBuilder: StringBuilder, value: Boolean, char: Char): String {
    stringBuilder.apply {
        append(value)
        append(char)
    }
    return stringBuilder.toString()
}

fun newBuilderOf(first: String, second: String): StringBuilder {
    return StringBuilder()
        .append(first)
        .append(second)
}

fun builderWithBoolean(prefix: String, suffix: String, value: Boolean): StringBuilder {
    return StringBuilder(prefix)
        .append(value)
        .append(suffix)
}

fun newSynchronizedMap(): MutableMap<Any, Any> {
    return DesugarCollections.synchronizedMap(HashMap())
}

fun writeFloatAndName(obj: Float, adapter: JsonAdapter<Float>, writer: JsonWriter, name: String) {
    adapter
        .toJson(writer, obj)
    writer.name(name)
}

fun appendIntPair(first: Int, second: Int, prefix: String, separator: String, stringBuilder: StringBuilder) {
    stringBuilder.apply {
        append(prefix)
        append(first)
        append(separator)
        append(second)
    }
}
