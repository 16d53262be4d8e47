package com.elnonix.manga.model.booklist

import com.elnonix.manga.libbase.model.APIModel
import shared.manga.app.util.model.ReplyEntry

/**
 * A book list's page (api/new/booklist/details): its name, cover, author, whether the user keeps
 * it among favourites, and one page of its books with the next page's cursor.
 */
class BookListData(
    var name: String? = null,
    var cover: String? = null,
    var description: String? = null,
    var user: ReplyEntry? = null,
    var isTop: String? = null,
    var isFavorite: Boolean = false,
    var hasReport: Boolean = false,
    var list: MutableList<BookListItem>? = null,
    var timestamp: Long = 0L,
    var hasMore: Boolean = false
) : APIModel()

/** A comic in a book list, with what the user thinks of it. */
class BookListItem(
    var mangaId: String = "",
    var name: String? = null,
    var cover: String? = null,
    var description: String? = null,
    var categories: List<String>? = null,
    var isLiked: Boolean = false,
    var isChecked: Boolean = false
)

/** A comic sent with a new book list (api/new/booklist/create), with the creator's words on it. */
class MangaItem(
    var mangaId: String = "",
    var desc: String = ""
)
