package app.client.core.data.free

/**
 * One row of the limited-free list (`api/new/free/list`): a group's title row (only [title] set) or
 * one of its books. [tag] (2 the top-ranked book, 1 one other picked book) and [index] (1-based
 * place in its group) are set by the list's view model.
 */
data class LimitFreeItem(
    val title: String? = null,
    val id: Long = 0,
    val mangaId: String? = null,
    val sourceId: String? = null,
    val name: String? = null,
    val cover: String? = null,
    val type: Int = 0,
    val price: Long = 0,
    val rank: Long = 0,
) {
    var tag: Int = 0
    var index: Int = 0
}
