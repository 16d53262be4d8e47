package unnamed

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Numbers as the screens and the event log show them: thousands grouped with commas and at most
 * two decimals, trailing zeros dropped (1234.5 -> "1,234.5", 3.0 -> "3"). integerOnly cuts the
 * decimals off (2.9 -> "2"), for values the app counts in whole units. The two-decimal forms
 * (formatTwoDecimals, formatPrice, formatFloat) always show two decimals ("4.99", "5.00"), with
 * no grouping, as the log parameters and prices need. Digits are always ASCII with '.' as the
 * decimal point, whatever the device language.
 */
object NumberFormatUtils {

    private val symbols = DecimalFormatSymbols(Locale.US)

    @JvmStatic
    @JvmOverloads
    fun format(value: Number, integerOnly: Boolean = false): String {
        val pattern = if (integerOnly) "#,##0" else "#,##0.##"
        return DecimalFormat(pattern, symbols).apply {
            roundingMode = if (integerOnly) RoundingMode.DOWN else RoundingMode.HALF_UP
        }.format(value.toDouble())
    }

    @JvmStatic
    @JvmOverloads
    fun formatNumber(value: Number, integerOnly: Boolean = false): String = format(value, integerOnly)

    @JvmStatic
    fun formatCount(value: Number, integerOnly: Boolean): String = format(value, integerOnly)

    @JvmStatic
    fun formatDecimal(value: Number, integerOnly: Boolean): String = format(value, integerOnly)

    @JvmStatic
    fun formatAmount(value: Long): String = format(value, true)

    @JvmStatic
    fun formatTwoDecimals(value: Number): String =
        DecimalFormat("0.00", symbols).apply { roundingMode = RoundingMode.HALF_UP }.format(value.toDouble())

    @JvmStatic
    fun formatPrice(value: Number): String = formatTwoDecimals(value)

    @JvmStatic
    fun formatFloat(value: Number): String = formatTwoDecimals(value)
}
