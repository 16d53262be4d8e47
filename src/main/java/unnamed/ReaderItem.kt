package unnamed

import com.elnonix.manga.comics_reader.ModelReaderPage

/**
 * One row of the comic reader's list. type: 0 first-chapter banner, 1 and 9 head and tail
 * loaders, 2 empty view, 3 chapter title, 4 page image, 5 chapter end (subscribe block), 6
 * comments, 8 related titles, 10 end-of-book recommendations. position is the row's place within
 * its chapter (pageIndex), pageCount the header plus the page rows of the chapter and totalCount
 * all rows of the chapter.
 */
class ReaderItem(
    var type: Int,
    val chapterIndex: Int = 0,
    val chapterId: String = "",
    val likes: String = "0",
    val comments: String = "0",
    val chapterName: String? = "",
    val page: ModelReaderPage? = null,
    val position: Int = 0,
    val pageCount: Int = 0,
    val totalCount: Int = 0,
) {
    /** The chapter's index, as the presenter reads it. */
    val index: Int get() = chapterIndex

    /** The row's place within its chapter. */
    val pageIndex: Int get() = position

    /** Rows of the chapter's header and pages. */
    val itemCount: Int get() = pageCount
}
