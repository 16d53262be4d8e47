package com.elnonix.manga.util

import ab.NumberFormatter

/**
 * Prices, balances and counts of the novel, free and pay screens, with [NumberFormatter]'s rules:
 * amounts grouped with up to two decimals (or rounded up to a whole number), log prices with up to
 * two decimals and no grouping, counts as "12k" / "12.3M" from ten thousand on.
 */
object PriceFormatter {

    /** A count: hot or like count. */
    @JvmStatic fun format(count: Long): String = NumberFormatter.formatCount(count)
    @JvmStatic fun format(count: Int): String = NumberFormatter.formatCount(count)

    /** An amount of coins or gems; whole rounds up to a whole number. */
    @JvmStatic fun format(value: Number, whole: Boolean): String = NumberFormatter.format(value, whole)
    @JvmStatic fun formatGems(value: Number, whole: Boolean): String = NumberFormatter.format(value, whole)
    @JvmStatic fun formatDecimal(value: Number, whole: Boolean): String = NumberFormatter.format(value, whole)
    @JvmStatic fun formatAmount(value: Number): String = NumberFormatter.format(value, false)

    /** A price as the event log takes it (p62): up to two decimals, '.' separator. */
    @JvmStatic fun formatPrice(value: Number): String = NumberFormatter.formatTwoDecimals(value)
}
