package frame

/**
 * A free-card entry of the daily-task header: [type] 1 counts down the card's remaining time, 2
 * claims the card ([id]) through api/new/discountcard/receive, 3 opens the discount gift, 4 the
 * growth page; [label] is its text and [show] whether it is shown.
 */
data class FrameItem(
    val id: String = "",
    val type: Int = 0,
    val show: Boolean = false,
    val label: String = ""
)
