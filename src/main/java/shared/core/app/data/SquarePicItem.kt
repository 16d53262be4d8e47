package shared.core.app.data

/** One picture of a square book's picture pager. */
class SquarePicItem(
    var cover: String? = null,
)
