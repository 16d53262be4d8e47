package shared.core.app.data

import com.elnonix.base.common.data.TagInfo

/**
 * One book of the square feed (api/new/square/list): its comic [id], [title] and [description],
 * the wide [banner] (layout of groups 1 and 2) or the [cover] (groups 3 and 4), its category names,
 * its [tags] and up to four [pics] (group 4's picture pager); [source] says where the server took it
 * from.
 */
class SquareItem(
    var id: String = "",
    var title: String = "",
    var description: String = "",
    var banner: String? = null,
    var cover: String? = null,
    var categories: List<String>? = null,
    var tags: List<TagInfo>? = null,
    var pics: List<SquarePicItem> = emptyList(),
    var source: String? = null,
)
