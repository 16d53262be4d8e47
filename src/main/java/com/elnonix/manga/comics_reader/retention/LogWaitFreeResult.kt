/*
 * Logs the result of a wait-for-free chapter unlock: every call posts a SideWalkLog event, and a
 * chapter event follows only when the result succeeded.
 */
package com.elnonix.manga.comics_reader.retention

import com.google.android.play.core.appupdate.g
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.util.logChapterEvent

internal suspend fun logWaitFreeResult(
    result: BaseViewModel.ViewModelResult<ComicsPayViewModel.ModelChapterWait4FreePayResult>,
    chapterDetail: ModelChapterDetail?,
    preMdl: String,
    preMdlID: String,
    mangaName: String,
    popup: FinalRetentionPopup
) {
    val success = result.isSuccess()
    // Uses the same event id as the speed-card log; p108 holds the success flag and p114 the
    // chapter index, or 0 when chapterDetail is null.
    SideWalkLog.postEvent(
        EventLog(
            1, "2.8.145", preMdl, preMdlID,
            params = g(
                popup.mangaId,
                mangaName
            ) + (if (success) "|||p108=true|||p114=" else "|||p108=false|||p114=") + (chapterDetail?.chapterIndex ?: 0)
        )
    )

    if (success) {
        val activity = popup.activityRef.get()
        // A free unlock is recorded with order type Wait free and zero price and discount.
        logChapterEvent(
            chapterDetail = chapterDetail,
            mangaDetail = activity?.presenter?.bookDetail,
            orderType = "Wait free",
            price = "0",
            discountPrice = "0",
            payType = 1,
            preMdl = preMdl,
            preMdlID = preMdlID,
        )
    }
}
