package unnamed

import ab.NumberFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Number, time and duration texts of the task, mall and recharge screens. Amounts follow the
 * app's one rule ([NumberFormatter]); times are in milliseconds.
 */
object FormatUtil {

    private const val MINUTE = 60_000L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR

    /** An amount with grouping and up to two decimals: 1234.5 is "1,234.5". */
    @JvmStatic fun format(value: Number): String = NumberFormatter.format(value)
    @JvmStatic fun formatNumber(value: Number): String = format(value)

    /** An amount; with [whole] rounded up to a whole number. */
    @JvmStatic fun formatDecimal(value: Number, whole: Boolean): String = NumberFormatter.format(value, whole)
    @JvmStatic fun formatPrice(value: Number, whole: Boolean): String = NumberFormatter.formatPrice(value, whole)
    @JvmStatic fun formatPrice(value: Number): String = NumberFormatter.formatPrice(value)

    /** Date and time, "yyyy-MM-dd HH:mm". */
    @JvmStatic
    fun formatTime(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))

    /** The date only, "yyyy-MM-dd". */
    @JvmStatic
    fun formatDate(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))

    /**
     * A countdown clock: "mm:ss" under an hour, "H:mm:ss" from an hour on; negative counts as
     * zero. 65,000 ms is "01:05", 3,725,000 ms is "1:02:05".
     */
    @JvmStatic
    fun formatCountdown(millis: Long): String {
        val d = TimeDuration.of(millis)
        val hours = d.days * 24 + d.hours
        val clock = String.format(Locale.US, "%02d:%02d", d.minutes, d.seconds)
        return if (hours > 0) "$hours:$clock" else clock
    }

    @JvmStatic fun formatTimer(millis: Long): String = formatCountdown(millis)

    @JvmStatic fun toDuration(millis: Long): TimeDuration = TimeDuration.of(millis)

    /**
     * A validity span in its largest unit, rounded up: unit 1 days, 2 hours, 3 minutes, with
     * [amount] of them (also read as count). 36 h is 2 days, 90 min is 2 hours; 0 gives unit 0.
     */
    class UnitAmount(@JvmField val unit: Int, @JvmField val amount: Int) {
        val count: Int
            get() = amount
    }

    @JvmStatic
    fun splitDuration(millis: Long): UnitAmount = when {
        millis <= 0 -> UnitAmount(0, 0)
        millis >= DAY -> UnitAmount(1, ceilDiv(millis, DAY))
        millis >= HOUR -> UnitAmount(2, ceilDiv(millis, HOUR))
        else -> UnitAmount(3, ceilDiv(millis, MINUTE))
    }

    @JvmStatic fun formatDuration(millis: Long): UnitAmount = splitDuration(millis)

    private fun ceilDiv(value: Long, unit: Long): Int = ((value + unit - 1) / unit).toInt()

    /** [value] as text, or [fallback] when it is null. */
    @JvmStatic fun nullToEmpty(value: Any?, fallback: String): String = value?.toString() ?: fallback
}
