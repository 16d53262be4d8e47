package com.elnonix.manga

import unnamed.AppPrefs

/** One read chapter of a novel (table novel_read_chapter, one row per novel and chapter index). */
class ChapterReadRecord(
    var novelId: Long,
    var chapterIndex: Int,
    var isRead: Boolean = true,
    var language: Int = if (AppPrefs.language >= 0) AppPrefs.language else 0,
) {
    var id: Long? = null
}
