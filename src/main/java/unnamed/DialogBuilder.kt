package unnamed

import ab.NumberFormatter
import com.elnonix.manga.libbase.util.DateTimeUtils
import java.io.InputStream

/**
 * Date, span and number texts that the card, record and free-book screens take from the dialog
 * helpers, by the rules of [FormatUtil] and [NumberFormatter].
 */
object DialogBuilder {

    @JvmStatic fun formatDate(millis: Long): String = FormatUtil.formatDate(millis)
    @JvmStatic fun formatDuration(millis: Long): String = FormatUtil.formatDate(millis)
    @JvmStatic fun formatTime(millis: Long): String = FormatUtil.formatTime(millis)
    @JvmStatic fun formatDateTime(millis: Long): String = FormatUtil.formatTime(millis)
    @JvmStatic fun formatTimestamp(millis: Long): String = FormatUtil.formatTime(millis)
    @JvmStatic fun formatCountdown(millis: Long): String = FormatUtil.formatCountdown(millis)

    /** A span split into days, hours, minutes and seconds. */
    @JvmStatic fun toDuration(millis: Long): TimeDuration = TimeDuration.of(millis)
    @JvmStatic fun splitDuration(millis: Long): TimeDuration = TimeDuration.of(millis)

    /** True when the card's expiry moment has passed (an unset 0 included): its expiry line hides. */
    @JvmStatic fun isNeverExpire(expireMillis: Long): Boolean = DateTimeUtils.isEnded(expireMillis)
    @JvmStatic fun isNeverExpires(expireMillis: Long): Boolean = DateTimeUtils.isEnded(expireMillis)

    @JvmStatic fun formatNumber(value: Number): String = NumberFormatter.format(value)

    /** The index of the single set bit of a style flag: 16 gives 4. */
    @JvmStatic fun bitIndex(flag: Int): Int = Integer.numberOfTrailingZeros(flag)

    /** The whole rest of [input]. */
    @JvmStatic fun readBytes(input: InputStream): ByteArray = input.readBytes()
}
