/*
 * Posts to the daily-free unlock endpoint with the book id, chapter id and unlock type;
 * RequestDailyFreeUnlockCallback gets the popup, type and chapter to handle the response.
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.libbase.http.HttpApiBuilder

/** 构造每日免费解锁请求，结果交由回调处理。*/
private suspend fun ComicsReaderDailyFreePopup.requestDailyFreeUnlock(
    chapter: ModelChapterDetail,
    type: Int
) {
    val builder = HttpApiBuilder("api/new/dailyfree/unlock")
    // A null id is left out of the params rather than sent as a value.
    bookId?.let {
        builder.params["mangaId"] = it
    }
    chapter.chapterId?.let {
        builder.params["chapterId"] = it
    }
    builder.params["type"] = type
    builder.callback = RequestDailyFreeUnlockCallback(this, type, chapter)
    builder.post()
}
