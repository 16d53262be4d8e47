package com.elnonix.manga.comics_reader

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog

internal suspend inline fun ComicsReaderActivity.bannerAdLoaded() {
  // Logs only on a change from GONE (8) to VISIBLE (0), not on repeated loads.
  if (adContainerBinding?.container?.visibility == 8) {
    SideWalkLog.logEvent(
        EventLog(
            2,
            "2.8.92",
            preMdl,
            preMdlID,
        ),
    )
  }
  adContainerBinding?.container?.visibility = 0
}
