/*
 * Logs an event for module "2.8.21". It reads a stored value for that key from the event table,
 * turns it into a count parameter with the app's primary variation, and sends it through
 * SideWalkLog along with comic parameters, the chapter id and the previous module fields.
 */
package com.elnonix.manga.comics_reader.pay

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.util.EventParamHelper

internal suspend fun ComicsReaderPayPopup2.updateUiLog(
    activity: ComicsReaderActivity,
    mangaId: String,
    detail: ModelBookDetail,
    chapter: ModelChapterDetail
) {
    // A missing value for the key is treated as 0 before it is passed to countParam.
    val alike = AppDatabase.eventDao().runQueryForKey("2.8.21")
        ?: 0
    val countValue =
        EventParamHelper.countParam(alike, BaseApp.getInstance().getPrimaryVariation())
    // The third comicParams argument is true only when lastPlusChapterCount is above 0. p114
    // carries the chapter id and p352 the count, and both are appended to the comic parameters
    // with "|||".
    SideWalkLog.logEvent(
        EventLog(
            event = 4,
            mdl = "2.8.21",
            mdl_pre = activity.preMdl,
            et_pre = activity.preMdlID,
            p = EventParamHelper.comicParams(
                mangaId,
                detail.mangaName,
                detail.lastPlusChapterCount > 0
            ) + "|||p114=${chapter.chapterId}|||p352=$countValue"
        )
    )
}
