/*
 * Records a chapter purchase from the retention popup twice: first as a SideWalkLog event, then
 * through logChapterEvent with the price and discount formatted.
 */
package com.elnonix.manga.comics_reader.retention

import com.google.android.play.core.appupdate.g
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.util.formatPrice
import com.elnonix.manga.util.logChapterEvent

internal suspend fun logChapterPay(
    popup: FinalRetentionPopup,
    preMdl: String,
    preMdlID: String,
    mangaName: String,
    type: String,
    price: Float,
    chapterDetail: ModelChapterDetail?,
    payChapterCount: Int,
    payHolder: ComicsPayViewModel.ChapterPayHolder
) {
    // The params string starts with the output of g(mangaId, mangaName), then adds keys separated
    // by |||; a null chapterDetail logs chapter index 0.
    SideWalkLog.postEvent(
        EventLog(
            1,
            "2.8.143",
            preMdl,
            preMdlID,
            params = g(
                popup.mangaId,
                mangaName
            ) + "|||p60=" + type + "|||p62=" + formatPrice(price) + "|||p108=true|||p114=" + (chapterDetail?.chapterIndex ?: 0) + "|||p366=" + payChapterCount
        )
    )

    // activityRef may have been cleared, and then mangaDetail goes to logChapterEvent as null
    // instead of the event being skipped.
    val activity = popup.activityRef.get()
    // A null discountPrice value is formatted as 0f.
    logChapterEvent(
        chapterDetail = chapterDetail,
        mangaDetail = activity?.presenter?.bookDetail,
        orderType = type,
        price = formatPrice(price),
        discountPrice = formatPrice(payHolder.discountPrice.value ?: 0f),
        payType = payChapterCount,
        preMdl = preMdl,
        preMdlID = preMdlID
    )
}
