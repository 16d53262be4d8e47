/*
 * Logs analytics for a chapter unlocked by a paid purchase. A general chapter event goes out first
 * through reportChapterEvent. Then, only when the pay status is 7, one extra event is sent for
 * each of ticketCount and coinCount that is above 0, so up to two. The manga id comes from the
 * popup, and the book detail comes from the popup's activity presenter, which is null once the
 * activity is gone. typeRef and extraRef are only read.
 */
package com.elnonix.manga.comics_reader.pay

import com.google.android.play.core.appupdate.e_2
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.util.reportChapterEvent
import kotlin.jvm.internal.Ref

suspend fun reportPaidChapterEvents(
    chapterDetail: ModelChapterDetail?,
    popup: ComicsReaderPayPopup3,
    typeName: String,
    typeRef: Ref.ObjectRef<String?>,
    extraRef: Ref.ObjectRef<String?>,
    preMdl: String,
    preMdlId: String,
    chapterPay: ComicsPayViewModel.ModelChapterPay,
    mangaName: String,
    state: Boolean,
    isWaitFree: Boolean,
    isCreatorBook: Boolean,
) {
    val bookDetail = popup.activityRef.get()?.presenter?.bookDetail
    // Sends the current element of typeRef and extraRef, which may be null, and a chapter count of
    // 1.
    reportChapterEvent(
        chapterDetail,
        bookDetail,
        typeName,
        typeRef.element,
        extraRef.element,
        1,
        preMdl,
        preMdlId
    )
    // Any other status sends only the chapter event. The two checks are independent: ticketCount 1
    // and coinCount 3 log both events, with p747 set to 1 and then 2.
    when (chapterPay.status()) {
        7 -> {
            if (chapterPay.ticketCount() > 0) {
                SideWalkLog.logEvent(
                    EventLog(
                        2,
                        eventId = "2.68.38",
                        pageMdl = preMdl,
                        pageEl = preMdlId,
                        eventParam = e_2.g(
                            popup.mangaId,
                            name = mangaName,
                            updateStatus = !state,
                            isWaitForFree = isWaitFree
                        ) + "|||p747=1" +
                            "|||p114=" + chapterDetail?.chapterNumber() + "|||p60=" + typeName +
                            "|||p62=" + typeRef.element + "|||p366=${1}" + "|||p537=${if (isCreatorBook) 2 else 1}"
                    )
                )
            }
            if (chapterPay.coinCount() > 0) {
                SideWalkLog.logEvent(
                    EventLog(
                        2,
                        eventId = "2.68.38",
                        pageMdl = preMdl,
                        pageEl = preMdlId,
                        eventParam = e_2.g(
                            popup.mangaId,
                            name = mangaName,
                            updateStatus = !state,
                            isWaitForFree = isWaitFree
                        ) + "|||p747=2" +
                            "|||p114=" + chapterDetail?.chapterNumber() + "|||p60=" + typeName +
                            "|||p62=" + typeRef.element + "|||p366=${1}" + "|||p537=${if (isCreatorBook) 2 else 1}"
                    )
                )
            }
        }
    }
}
