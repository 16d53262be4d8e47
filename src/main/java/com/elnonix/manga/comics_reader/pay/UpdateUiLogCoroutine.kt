package com.elnonix.manga.comics_reader.pay

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.libbase.BaseApp
import unnamed.EventParamsBuilder
import unnamed.query

internal suspend fun ComicsReaderPayPopup2.updateUiLog(
    activity: ComicsReaderActivity,
    mangaId: String,
    detail: ModelBookDetail,
    chapter: ModelChapterDetail
) {
    // A null result from the event query counts as 0.
    val alike = AppDatabase.database.eventDao().query("2.8.21")
        ?: 0
    val param2 =
        EventParamsBuilder.planParam(alike, BaseApp.getInstance().variation)
    // Logs with action code 4. The chapter id and plan value follow the manga params as the
    // |||-joined fields p114 and p352.
    SideWalkLog.logEvent(
        EventLog(
            actionCode = 4,
            version = "2.8.21",
            current = activity.currentPage,
            refer = activity.referPage,
            params = EventParamsBuilder.mangaParams(
                bid = mangaId,
                mangaName = detail.name,
                isDubbed = !detail.isVoiced,
                isVip = detail.isVip
            ) + "|||p114=${chapter.chapterId}|||p352=$param2"
        )
    )
}
