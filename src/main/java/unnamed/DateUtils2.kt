package unnamed

import java.util.Locale

object DateUtils2 {
    /** A remaining time as "HH:mm:ss"; negative counts as 0. 7,199,000 ms is "01:59:59". */
    @JvmStatic
    fun formatTime(millis: Long): String {
        val total = millis.coerceAtLeast(0L) / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60)
    }

    /** The time left of a wait (the lightning-card dialog), as [formatTime]: two hours is "02:00:00". */
    @JvmStatic
    fun formatLeftTime(millis: Long): String = formatTime(millis)
}
