/*
 * Records a chapter-pay log entry by passing the chapter, the popup's book detail, the page id and
 * the previous-module values to ReaderLogUtil.logChapterPay.
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.util.ReaderLogUtil
import kotlin.jvm.internal.Ref

suspend fun payObserveData(
    chapterDetail: ModelChapterDetail,
    popup: FreeClockPayPopup,
    pageId: String,
    pageRef: Ref.ObjectRef<String>,
    blockRef: Ref.ObjectRef<String>,
    preMdl: String,
    preMdlID: String
) {
    // Both refs are read at call time, so the entry holds their current contents.
    ReaderLogUtil.logChapterPay(
        chapterDetail,
        popup.bookDetail,
        pageId,
        pageRef.element,
        blockRef.element,
        1,
        preMdl,
        preMdlID
    )
}
