/*
 * Forwards a chapter read from the retention popup to logChapterEvent, taking the manga detail
 * from the popup's activity while it is still held.
 */
package com.elnonix.manga.comics_reader.retention

import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.util.logChapterEvent

internal suspend fun logChapterRead(
    popup: FinalRetentionPopup,
    chapterDetail: ModelChapterDetail,
    orderType: String,
    price: String,
    payChapterCount: String,
    preMdl: String,
    preMdlID: String
) {
    // If activityRef has been cleared, mangaDetail is null but the event is still logged.
    val activity = popup.activityRef.get()
    logChapterEvent(
        chapterDetail = chapterDetail,
        mangaDetail = activity?.presenter?.bookDetail,
        orderType = orderType,
        price = price,
        discountPrice = payChapterCount,
        payType = 1,
        preMdl = preMdl,
        preMdlID = preMdlID
    )
}
