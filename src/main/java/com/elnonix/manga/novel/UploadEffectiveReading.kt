/*
 * Logs a type-3 event for page 2.86.1 through SideWalkLog, with the novel details, chapter index,
 * chapter paid state and a formatted code id joined by "|||" separators.
 */
package com.elnonix.manga.novel

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.util.EventParamHelper
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.beldelio.eventlog.SideWalkLog

internal suspend fun uploadEffectiveReading(
    preMdl: String, preMdlId: String, model: NovelReaderViewModel, chapterDetail: ModelChapterDetail
) {
    // A missing stored code id falls back to 0, so p352 is still written rather than left out.
    val codeId = AppDatabase.db.eventDao().getCodeId("2.86.1", 0) ?: 0
    val codeIdFrom = EventParamHelper.formatCodeId(codeId, 0)
    // When novelBase is null, the finished flag is false and the id and name go to
    // buildNovelParams as null.
    val p2 = StringBuilder()
        .append(EventParamHelper.buildNovelParams(model.novelBase?.novelId?.toString(),
            model.novelBase?.novelName,
            model.novelBase?.let { !it.isOngoing } ?: false))
        .append("|||p114=").append(chapterDetail.index) // 114 事件所在章节数
        .append("|||p618=").append(chapterDetail.freeType) // 618 事件所在章节付费状态
        .append("|||p352=").append(codeIdFrom).toString()
    val eL = EventLog(type = 3, pageID = "2.86.1", preMdl = preMdl, preMdlID = preMdlId,
        param = p2)
    SideWalkLog.logEvent(eL)
}
