package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import db.ChapterFlag

// Stores the flag and keeps the returned row id on the presenter's flag.
suspend fun loadChapterFlag(
    activity: ComicsReaderActivity,
    flag: ChapterFlag
) {
    // With no presenter or no flag on it, nothing is inserted and the database is not touched.
    val chapterFlag = activity.presenter?.chapterFlag ?: return
    chapterFlag.id = AppDatabase.instance.flagDao().insert(flag)
}
