package app.core.common.model.explore

import lib.manga.common.model.featured.CollectionItem

/**
 * One block of the older Discover pages as the server's JSON gives it (Gson): its kind ([type]),
 * title ([name]), place on the page ([index]) and its entries ([list]).
 */
data class CollectionBlock(
    val type: Int = 0,
    val index: Int = 0,
    val name: String? = null,
    val list: List<CollectionItem>? = null
)
