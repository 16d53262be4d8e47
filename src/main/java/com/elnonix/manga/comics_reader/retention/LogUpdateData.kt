package com.elnonix.manga.comics_reader.retention

import com.google.android.play.core.appupdate.g
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.model.novel.ModelChapterDetail

/**
 * The ext14 field joins the value built from mangaId, name and purchase flags with the chapter id
 * after a "|||p114=" separator.
 */
internal fun logUpdateData(
    readerActivity: ComicsReaderActivity,
    mangaId: String,
    detail: ModelBookDetail,
    chapter: ModelChapterDetail,
) {
    SideWalkLog.log(
        EventLog(
            eventType = 4,
            path = "2.8.142",
            action = readerActivity.logAction,
            source = readerActivity.logSource,
            ext14 = "${
                mangaId.g(
                    detail.name,
                    isVip = !detail.isFree,
                    freeBuy = detail.isFreeBuy
                )
            }|||p114=${chapter.chapterId}"
        )
    )
}
