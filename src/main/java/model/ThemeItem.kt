package model

/** A comic of a theme collection: the comic it opens, its cover, name and a line about it. */
class ThemeItem(
    val mangaId: String? = null,
    val cover: String? = null,
    val name: String? = null,
    val description: String? = null
)
