package unnamed

/** A span of time split into whole days, hours, minutes and seconds (each below its next unit). */
class TimeDuration(
    @JvmField val days: Int,
    @JvmField val hours: Int,
    @JvmField val minutes: Int,
    @JvmField val seconds: Int
) {
    /** Whole 30-day months in the span. */
    val months: Int
        get() = days / 30

    /** Whole 365-day years in the span. */
    val years: Int
        get() = days / 365

    companion object {
        /** Splits [millis] (negative counts as 0): 90,061,000 ms is 1 day, 1 h, 1 min, 1 s. */
        @JvmStatic
        fun of(millis: Long): TimeDuration {
            val totalSeconds = millis.coerceAtLeast(0L) / 1000
            return TimeDuration(
                (totalSeconds / 86_400).toInt(),
                (totalSeconds % 86_400 / 3_600).toInt(),
                (totalSeconds % 3_600 / 60).toInt(),
                (totalSeconds % 60).toInt()
            )
        }
    }
}
