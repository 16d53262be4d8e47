package pb

/**
 * A book in a user's public favourites (api/new/user/likebook/byuserid/list) and the reader's
 * recommendations: id, name, cover and its categories.
 */
data class FavoriteItem(
    val id: String? = null,
    val name: String? = null,
    val cover: String? = null,
    val category: List<String>? = null,
) {
    /** The comic id that a tap opens. */
    fun comicId(): String = id ?: ""
}
