package lib.manga.common.model.featured

import com.elnonix.manga.model.featured.ModelSpecialTag

/**
 * One entry of a block of the older Discover pages (featured, trending, explore tabs), as the
 * server's JSON gives it (Gson; the field names are the JSON keys): a book (mangaId, name, cover,
 * category, specialTag, hotCount, score, chapter names), a tag (id, name), a banner or link (type and linkContent,
 * img), and its place in the block ([index]).
 */
data class CollectionItem(
    val type: Int = 0,
    val index: Int = 0,
    val mangaId: String? = null,
    val name: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val cover: String? = null,
    val img: String? = null,
    val description: String? = null,
    val label: String? = null,
    val linkContent: String? = null,
    val category: MutableList<String>? = null,
    val tags: List<String>? = null,
    val specialTag: MutableList<ModelSpecialTag>? = null,
    val hotCount: Long = 0L,
    val score: Float = 0f,
    val traitInfoStr: String? = null,
    val lastCpNameInfo: String? = null,
    val lastPlusChapterName: String? = null,
    val upSign: Boolean = false,
    val id: String? = null
)
