package qc

/**
 * One day of the daily-sign grid (v1/dailySign/createUserStatus, reward): the reward's picture,
 * status 1 when the day is claimed, and the time it was claimed (0 while unclaimed).
 */
data class DailySignItem(
    val id: String = "",
    val cover: String = "",
    val status: Int = 0,
    val claimTime: Long = 0L
)
