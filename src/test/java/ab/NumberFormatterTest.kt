/*
 * Pins NumberFormatter's exact output by example: grouped amounts and rounding, counts shortened
 * to k and M, amounts in millions, and byte sizes split into a number and a unit. Any change to
 * separators, rounding or unit thresholds fails here.
 */
package ab

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class NumberFormatterTest {

    @Test
    fun amountsAreGroupedAndWholeAmountsRoundUp() {
        assertEquals("1,235", NumberFormatter.format(1234.2f, true))
        assertEquals("1,234.5", NumberFormatter.format(1234.5f, false))
        assertEquals("3.46", NumberFormatter.formatDecimal(3.456f))
    }

    @Test
    fun countsSwitchToThousandsAndMillions() {
        assertEquals("0", NumberFormatter.formatCount(-5))
        assertEquals("9,999", NumberFormatter.formatCount(9_999))
        assertEquals("12k", NumberFormatter.formatCount(12_000))
        assertEquals("12.3M", NumberFormatter.formatCount(12_345_678))
    }

    @Test
    fun tokenAmountsFromOneMillionKeepTwoDecimals() {
        assertEquals("1.29M", NumberFormatter.formatShortNumber(1_290_000))
    }

    @Test
    fun fileSizesTakeTheLargestUnit() {
        assertArrayEquals(arrayOf("0.5", "KB"), NumberFormatter.split(512))
        assertArrayEquals(arrayOf("5", "MB"), NumberFormatter.split(5L * 1024 * 1024))
        // 126,400 bytes is 123.4375 KB, which shows as 123.4 with one decimal.
        assertArrayEquals(arrayOf("123.4", "KB"), NumberFormatter.split(126_400))
    }
}
