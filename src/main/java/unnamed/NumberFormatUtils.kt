package unnamed

import ab.NumberFormatter

/**
 * Amounts for the screens and the event log, under the names the pay, lottery and short-drama
 * screens call. The rules are [NumberFormatter]'s, so every amount in the app reads the same:
 * grouped with up to two decimals ("1,234.5"), or, with whole, rounded up to a whole number
 * ("3" for 2.1).
 */
object NumberFormatUtils {

    @JvmStatic
    @JvmOverloads
    fun format(value: Number, whole: Boolean = false): String = NumberFormatter.format(value, whole)

    @JvmStatic
    @JvmOverloads
    fun formatNumber(value: Number, whole: Boolean = false): String = NumberFormatter.format(value, whole)

    @JvmStatic
    fun formatCount(value: Number, whole: Boolean): String = NumberFormatter.format(value, whole)

    @JvmStatic
    fun formatDecimal(value: Number, whole: Boolean): String = NumberFormatter.format(value, whole)

    /** A whole number with grouping: 12000 gives "12,000". */
    @JvmStatic
    fun formatAmount(value: Long): String = NumberFormatter.formatAmount(value)

    /** Up to two decimals, '.' separator, no grouping, for log parameters: 4.5 gives "4.5". */
    @JvmStatic
    fun formatTwoDecimals(value: Number): String = NumberFormatter.formatTwoDecimals(value)

    @JvmStatic
    fun formatFloat(value: Number): String = NumberFormatter.formatTwoDecimals(value)

    @JvmStatic
    fun formatPrice(value: Number): String = NumberFormatter.formatPrice(value)
}

/** Two decimals, as the purchase logs write amounts (2.15.47, 2.68.x). */
fun Number.formatTwoDecimals(): String = NumberFormatter.formatTwoDecimals(this)
