package com.elnonix.manga.model.booklist

import com.elnonix.manga.libbase.model.APIModel

/**
 * One page of the book-list hub (api/new/booklist/hub) and of a user's own or favourite lists:
 * the lists, the hub's banners and the cursor of the next page.
 */
class BookListPage(
    var books: List<BookItem>? = null,
    var banners: List<BannerItem>? = null,
    var timestamp: Long = 0L,
    var hasMore: Boolean = false
) : APIModel()

/** One book list in a list of lists: its cover, title, how many books and favourites it has. */
class BookItem(
    var id: Long = 0L,
    var title: String? = null,
    var cover: String? = null,
    var pages: Long = 0L,
    var favorites: Long = 0L,
    var tag: String? = null
)

/** A book list shown in the hub's banner. */
class BannerItem(
    var id: Long = 0L,
    var title: String? = null,
    var cover: String? = null
)
