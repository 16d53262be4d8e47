package util

import unnamed.AdRewardManager

/** The daily reset of the reader's ad chances (the next midnight by the server's clock). */
object TimeUtil {

    /** When the next day starts (ms). */
    fun nextResetTime(): Long = System.currentTimeMillis() + AdRewardManager.remainingTime()

    /** hours:minutes:seconds, for example 05:07:09. */
    fun formatTime(millis: Long): String = AdRewardManager.formatTime(millis)
}
