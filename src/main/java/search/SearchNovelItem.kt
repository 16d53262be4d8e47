package search

import com.google.gson.annotations.SerializedName

/**
 * One novel of a page of novel search results (api/novel/book/search), read with Gson.
 * [nameSpan] and [authorSpan] are the name and author with the keyword highlighted; they never
 * come from JSON.
 */
class SearchNovelItem(
    @SerializedName(value = "bookId", alternate = ["id"])
    val bookId: Long = 0L,
    val name: String? = null,
    @SerializedName(value = "author", alternate = ["authorName"])
    val author: String? = null,
    val cover: String? = null,
    @SerializedName(value = "lastChapter", alternate = ["lastChapterName"])
    val lastChapter: String? = null,
    val category: List<String>? = null,
) {
    @Transient
    var nameSpan: CharSequence? = null

    @Transient
    var authorSpan: CharSequence? = null
}
