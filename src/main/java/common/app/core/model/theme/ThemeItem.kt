package common.app.core.model.theme

/**
 * One theme of the theme list: the id that its detail page ([com.elnonix.manga.explore.theme.ThemeDetailActivity],
 * extra "themeId") loads, its name, a line about it and the comics whose covers the row shows.
 */
class ThemeItem(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val list: List<model.ThemeItem>? = null
)
