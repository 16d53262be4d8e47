/*
 * Posts a SideWalkLog event for the outcome of a speed-card use, reading the source module ids,
 * manga name and current chapter index from the reader activity.
 */
package com.elnonix.manga.comics_reader.retention

import com.google.android.play.core.appupdate.g
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel

internal fun logSpeedCardUse(
    result: BaseViewModel.ViewModelResult<ComicsPayViewModel.ModelUseSpeedCardResult>,
    activity: ComicsReaderActivity,
    popup: FinalRetentionPopup
) {
    activity.let {
        val preMdl = it.preMdl
        val preMdlID = it.preMdlID
        val success = result.isSuccess()
        // p108 records true or false for success; a missing manga name becomes an empty string,
        // and a missing current chapter logs index 0.
        SideWalkLog.postEvent(
            EventLog(
                1, "2.8.145", preMdl, preMdlID,
                params = g(
                    popup.mangaId,
                    it.presenter?.bookDetail?.mangaName ?: ""
                ) + (if (success) "|||p108=true|||p114=" else "|||p108=false|||p114=") + (it.currentChapterDetail()?.chapterIndex
                    ?: 0)
            )
        )
    }
}
