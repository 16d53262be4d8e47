package com.elnonix.manga.comics_reader

import android.view.View
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog

internal suspend inline fun ComicsReaderActivity.bannerAdLoaded() {
  // Logs only on a change from GONE to VISIBLE, not on repeated loads.
  if (adContainerBinding?.container?.visibility == View.GONE) {
    SideWalkLog.logEvent(
        EventLog(
            2,
            "2.8.92",
            preMdl,
            preMdlID,
        ),
    )
  }
  adContainerBinding?.container?.visibility = View.VISIBLE
}
