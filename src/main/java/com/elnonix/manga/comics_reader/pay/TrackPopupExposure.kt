/*
 * Logs an exposure event under key 2.8.21: it queries the event-count DAO for that key, encodes
 * the result with BitUtils and the app's extraVariation, and sends it in the form
 * "tag|||p352=<encoded>".
 */
package com.elnonix.manga.comics_reader.pay

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.BaseApp
import unnamed.BitUtils
import unnamed.CoroutineAndStringHelpers

/** 弹窗曝光打点。 */
internal suspend fun ComicsReaderDailyFreePopup.trackPopupExposure(tag: String) {
    val db = AppDatabase.eventCountDao()
    val raw = CoroutineAndStringHelpers.runQueryForKey(db, "2.8.21")
    // A null query result is encoded as 0.
    val enc = BitUtils.encode(raw ?: 0, BaseApp.inst.extraVariation)
    SideWalkLog.logEvent(
        EventLog(
            4, "2.8.21", activity.getPreMdl(), activity.getPreMdlID(),
            "", 0, 0, "${tag}|||p352=$enc"
        )
    )
}
