package app.manga.core.model.novel

/**
 * One novel (or tag, banner or title row) of the novel explore feed (api/novel/find/home,
 * api/novel/find/last/updated), read by Gson. [type] is the row's view type once the view model has
 * placed it (99 the update list's title, 99001 an update row); [rank] is its place in its section
 * (set by the view model). A tag opens the novels of [categoryId] / [categoryName]; a banner (section
 * type 6) opens its link [linkType] / [linkContent].
 */
class CommonItem(
    var novelId: Long = 0L,
    var name: String? = null,
    var cover: String? = null,
    var type: Int = 0,
    var description: String? = null,
    var categories: List<String>? = null,
    var chapters: Int = 0,
    var isNew: Boolean = false,
    var categoryId: Int = 0,
    var categoryName: String? = null,
    var linkType: Int = 0,
    var linkContent: String? = null,
    var rank: Int = 0
)
