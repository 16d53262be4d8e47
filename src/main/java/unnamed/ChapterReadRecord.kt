package unnamed

/**
 * One chapter of a comic that the user has read (table comics_read_chapter), one row per comic and
 * chapter index. A record is made when the reader reports the chapter read, so [isRead] starts
 * true; [language] is the content language at that time.
 */
class ChapterReadRecord(
    var id: Long? = null,
    var bookId: String = "",
    var chapterIndex: Int = 0,
    var isRead: Boolean = true,
    var language: Int = if (AppPrefs.language >= 0) AppPrefs.language else 0,
)
