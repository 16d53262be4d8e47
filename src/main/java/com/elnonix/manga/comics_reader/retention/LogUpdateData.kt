/*
 * Records one analytics event for the chapter open in the reader and hands a single EventLog to
 * SideWalkLog.
 */
package com.elnonix.manga.comics_reader.retention

import com.elnonix.manga.libbase.util.EventParamHelper
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.comics_reader.ModelChapterDetail

internal fun logUpdateData(
    readerActivity: ComicsReaderActivity,
    mangaId: String,
    detail: ModelBookDetail,
    chapter: ModelChapterDetail,
) {
    // The p string joins the comic parameters (the manga id, its name and a false flag) to the
    // chapter id with the |||p114= separator. The reader's preMdl and preMdlID are passed through
    // unchanged.
    SideWalkLog.logEvent(
        EventLog(
            4,
            "2.8.142",
            readerActivity.preMdl,
            readerActivity.preMdlID,
            p = "${
                EventParamHelper.comicParams(
                    mangaId,
                    detail.mangaName,
                    false
                )
            }|||p114=${chapter.chapterId}"
        )
    )
}
