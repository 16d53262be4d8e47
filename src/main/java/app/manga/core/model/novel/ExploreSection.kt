package app.manga.core.model.novel

/**
 * One section of the novel explore feed: its [type] (1 trending top three, 2 chart, 3 tags, 4 and 5
 * recommended with a leading novel, 6 banner; 2001, 4001 and 5001 are the single-novel rows the view
 * model adds after a chart or recommended section), its [title] and its novels [data].
 */
class ExploreSection(
    var type: Int = 0,
    var title: String? = null,
    var data: List<CommonItem>? = null
)
