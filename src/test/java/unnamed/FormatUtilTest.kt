/*
 * Pins the strings and splits that FormatUtil makes from millisecond spans.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

/** The countdown and validity texts of the task, mall and free-card screens. */
class FormatUtilTest {

    @Test
    fun countdownShowsHoursOnlyFromAnHourOn() {
        assertEquals("01:05", FormatUtil.formatCountdown(65_000))
        assertEquals("1:02:05", FormatUtil.formatCountdown(3_725_000))
        // 90,000,000 ms is 25 hours, shown as 25 and not carried into days; 3,725,000 ms shows its
        // single hour unpadded as 1.
        assertEquals("25:00:00", FormatUtil.formatCountdown(90_000_000))
        // A negative span shows as zero.
        assertEquals("00:00", FormatUtil.formatCountdown(-5))
    }

    @Test
    fun validityIsGivenInItsLargestUnitRoundedUp() {
        val hours36 = FormatUtil.splitDuration(36 * 3_600_000L)
        assertEquals(1, hours36.unit)
        // 36 hours is 1.5 days, rounded up to 2, so unit 1 stands for days here.
        assertEquals(2, hours36.amount)
        val minutes90 = FormatUtil.formatDuration(90 * 60_000L)
        // formatDuration names its amount count; 90 minutes is 1.5 hours, rounded up to 2 in unit
        // 2.
        assertEquals(2, minutes90.unit)
        assertEquals(2, minutes90.count)
        assertEquals(3, FormatUtil.splitDuration(30_000).unit)
        // 30 seconds is half a minute, rounded up to 1 in unit 3; a zero span gives unit 0.
        assertEquals(1, FormatUtil.splitDuration(30_000).amount)
        assertEquals(0, FormatUtil.splitDuration(0).unit)

        // 90,061,000 = 86,400,000 + 3,600,000 + 60,000 + 1,000, which is one of each unit.
        val split = FormatUtil.toDuration(90_061_000)
        assertEquals(listOf(1, 1, 1, 1), listOf(split.days, split.hours, split.minutes, split.seconds))
    }
}
