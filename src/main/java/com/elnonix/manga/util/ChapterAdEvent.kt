package com.elnonix.manga.util

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.libbase.util.EventParamHelper

/**
 * Logs a rewarded ad of a chapter (event [event] under [scene]): the comic's parameters, the
 * chapter (p114), whether the ad was rewarded and the ad's source.
 */
fun logChapterAdEvent(
    chapter: ModelChapterDetail,
    book: ModelBookDetail?,
    isReward: String,
    dataSource: String,
    scene: String,
    event: Int,
    preMdl: String,
    preMdlId: String,
) {
    val p = EventParamHelper.comicParams(book?.mangaId ?: "", book?.mangaName, false) +
        "|||p114=${chapter.index}|||is_reward=$isReward|||data_source=$dataSource"
    SideWalkLog.logEvent(EventLog(event, scene, preMdl, preMdlId, p = p))
}
