package model

/**
 * One reading preference the user can pick (a category, [type] 0, or a tag, [type] 2 with its
 * [tagId]): for readers of [sex] 1 (male), 2 (female) or 3 (both), shown with [name] and [cover].
 * [weight] is the value the square's preference grid gives its categories (20); the tree names no
 * use for it.
 */
data class LikeItem(
    var sex: Int = 0,
    var name: String = "",
    var type: Int = 0,
    var cover: String = "",
    var tagId: Int = 0,
    var weight: Int = 0,
)
