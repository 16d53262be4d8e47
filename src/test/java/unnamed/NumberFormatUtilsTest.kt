package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class NumberFormatUtilsTest {

    @Test
    fun amountsForScreensAndLogs() {
        assertEquals("1,234.5", NumberFormatUtils.format(1234.5))
        assertEquals("3", NumberFormatUtils.format(3.0f))
        assertEquals("2", NumberFormatUtils.format(2.9, true))
        assertEquals("12,000", NumberFormatUtils.formatAmount(12000L))
        assertEquals("4.99", NumberFormatUtils.formatTwoDecimals(4.99f))
        assertEquals("5.00", NumberFormatUtils.formatPrice(5))
    }
}
