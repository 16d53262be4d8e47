package com.elnonix.manga

/**
 * Where the user is in a novel (table novel_history, one row per novel): the columns of the older
 * greenDAO NovelHistoryDao, written by the novel reader when it pauses and read by the novel detail
 * and the novel history page.
 */
class ReadRecord(
    var novelId: Long,
    var novelName: String,
    var novelCover: String,
    var category: List<String>,
    var chapterIndex: Int,
    var readPos: Int,
    var chapterName: String,
    var cpNameInfo: String,
    var canShowLastReadTag: Boolean,
    var timestamp: Long,
    var isShow: Boolean,
    var language: Int,
    var chapterId: Long,
    var lastChapterCount: Int,
) {
    var id: Long? = null

    /** Set once the reading progress has been sent to the server. */
    var isUploaded: Boolean = false
}
