/*
 * Adds the parent page's stored time to the page event, when there is one, before logging event
 * 2.45.
 */
package com.elnonix.manga.explore.channel

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase

internal suspend fun ChannelTabMoreActivity.addItems() {
    // A missing row gives 0, so p352 is not added.
    val time = AppDatabase.INSTANCE.pageDao().getParentPageTime(parentPageId) ?: 0
    if (time > 0) {
        SideWalkLog.addPageUniversalParams(45, Pair("p352", "$time"))
    }
    SideWalkLog.logEvent(EventLog(2, "2.45", preMdl, preMdlID))
}
