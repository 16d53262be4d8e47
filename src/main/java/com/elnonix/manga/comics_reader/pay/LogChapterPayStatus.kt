/*
 * Sends pay-result analytics for a chapter: one unlock event through logChapterEvent, then, when
 * the price type is 7, a 2.68.38 event for each positive out-account goods count. p62 and p771
 * arrive as Ref holders and are read through element when the function runs, so they carry
 * whatever the caller last stored.
 */
package com.elnonix.manga.comics_reader.pay

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ModelChapterDetail
import kotlin.jvm.internal.Ref
import unnamed.ReaderUtils

private suspend fun logChapterPayStatus(
    chapter: ModelChapterDetail?,
    dialog: ComicsReaderPayPopup2,
    p60: String?,
    p62: Ref.ObjectRef<String>,
    p771: Ref.ObjectRef<String>,
    preMdl: String?,
    preMdlId: String?,
    payInfo: ComicsPayViewModel.ModelChapterPay,
    mangaName: String?,
    ongoing: Boolean,
    isWaitFree: Boolean,
    isCreatorBook: Boolean
) {
    // If the activity is gone, book is null and the unlock event still goes out with null book
    // fields.
    val activity = dialog.activityRef.get()
    val book = activity?.presenter?.bookDetail
    // Index is fixed at 1, which logChapterEvent writes as p366=1.
    logChapterEvent(
        chapter,
        book,
        p60,
        p62.element,
        p771.element,
        1,
        preMdl,
        preMdlId
    )
    // Each count is checked on its own: eternal 3 and exclusive 2 send two events, p747=1 then
    // p747=2, while both at 0 send none.
    if (payInfo.priceType == 7) {
        if (payInfo.outAccountGoodsForEternal > 0) {
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.68.38",
                    preMdl ?: "",
                    preMdlId ?: "",
                    p = ReaderUtils.buildMangaParams(
                        dialog.bookId,
                        mangaName, null, null, 0L, null,
                        !ongoing,
                        isWaitFree,
                    ) + "|||p747=1|||p114=" + chapter?.chapterIndex
                            + "|||p60=$p60|||p62=${p62.element}|||p366=1|||p537=${if (isCreatorBook) 2 else 1}"
                )
            )
        }
        if (payInfo.outAccountGoodsForExclusive > 0) {
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.68.38",
                    preMdl ?: "",
                    preMdlId ?: "",
                    p = ReaderUtils.buildMangaParams(
                        dialog.bookId,
                        mangaName, null, null, 0L, null,
                        !ongoing,
                        isWaitFree,
                    ) + "|||p747=2|||p114=" + chapter?.chapterIndex
                            + "|||p60=$p60|||p62=${p62.element}|||p366=1|||p537=${if (isCreatorBook) 2 else 1}"
                )
            )
        }
    }
}
