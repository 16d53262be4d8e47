/*
 * Appends the chapter-read records that chapterReadDao returns for novelId to
 * model.pendingChapters, keeping any entries already there.
 */
package com.elnonix.manga.novel

import com.elnonix.manga.AppDatabase

internal class LoadPendingChaptersTask(
    private val model: NovelReaderViewModel,
    private val novelId: Long
) {
    suspend fun run() {
        model.pendingChapters.addAll(
            AppDatabase.instance.chapterReadDao()
                .getByNovelId(novelId)
        )
    }
}
