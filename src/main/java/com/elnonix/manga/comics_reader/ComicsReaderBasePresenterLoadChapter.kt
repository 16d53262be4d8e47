/*
 * Fetches one chapter of a manga from the chapter-detail endpoint and hands it to the presenter,
 * preferring downloaded page files when the device has them. For the first chapter, book info
 * loads at the same time, and both callbacks wait for it before showing anything. On success, the
 * server's page addresses are copied onto the downloaded pages. On failure, the downloaded chapter
 * is shown instead, or the error reaches the UI on the main thread.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.download.DownloadManager
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import unnamed.ToastUtils

internal suspend fun CoroutineScope.loadChapterRequest(
    presenter: ComicsReaderBasePresenter,
    index: Int,
    chapterId: String?,
    isPre: Boolean,
    isNextWaitFree: Boolean,
    lastWaitFreeCpNum: Int,
    loadAfterUnlock: Boolean
) {
    // A downloaded chapter is only reused when it has pages
    val reader = try {
        // Any error from the download lookup except cancellation is printed and treated as no
        // downloaded chapter.
        DownloadManager.getInstance().getChapterDetailInfo(presenter.mangaId, index)
    } catch (t: Throwable) {
        // Cancellation is rethrown so that cancelling the coroutine still stops this load.
        if (t is CancellationException) throw t
        t.printStackTrace()
        null
    }?.takeIf { !it.pages.isNullOrEmpty() }

    // Only index 1 loads book info, and it runs alongside the request.
    val bookInfoDeferred = if (index == 1) {
        async { presenter.loadBookInfo() }
    } else {
        null
    }
    // A chapter reached by scrolling down is appended below the list; one above goes on top.
    val scroll = !isPre && presenter.adapter.items.isNotEmpty()
    // Passed to showChapterData: -1 when loading the previous chapter, otherwise 0.
    val range = if (isPre) -1 else 0
    val groupIds = arrayListOf<String>()
    APIBuilder("api/new/book/chapterDetailV3").apply {
        presenter.mangaId.let { params["mangaId"] = it }
        params["index"] = index
        if (chapterId != null) params["chapterId"] = chapterId
        params["type"] = 0
        // action=1下一章 action=2上一章
        params["action"] = if (isPre) 2 else 1
        // The flag is sent as true only when the caller asks and the loaded book detail is marked
        // wait-free.
        params["isNextWaitFree"] = isNextWaitFree && presenter.bookDetail?.isWaitFree == true
        params["groupIds"] = groupIds
        callback = object : HttpRequest.ResponseListener() {
            override suspend fun failure(code: Int, msg: String, isNetError: Boolean) {
                bookInfoDeferred?.await()
                if (reader != null) {
                    // Without the server the downloaded pages show.
                    val saved = ModelChapterDetail(
                        reader._id ?: chapterId ?: "0", "-1", "-1", reader.chapterIndex, reader.chapterName,
                        reader.cpNameInfo, reader.chapterCover, reader.type, reader.pages
                    )
                    presenter.showChapterData(saved, index, scroll, false, range)
                    // The return skips the error UI, so a failure with a downloaded chapter looks
                    // like a normal load.
                    presenter.saveReadChapter(saved)
                    return
                }
                withContext(Dispatchers.Main) {
                    // nextNode is set to -1 when a load fails with no downloaded chapter.
                    presenter.nextNode = -1
                    // If the activity is gone, nothing is hidden or shown.
                    val view = presenter.activityRef ?: return@withContext
                    view.hideLoadingView()
                    // The error page is set only when nothing is listed yet, so chapters already
                    // shown stay visible.
                    if (presenter.adapter.items.isEmpty()) {
                        presenter.adapter.setBook(code, msg, true)
                    }
                    ToastUtils.show(msg)
                }
            }

            override suspend fun success(result: String) {
                val bookDetailChapter = withContext(Dispatchers.Default) { fromJson<ModelChapterDetail>(result) }
                bookDetailChapter.run {
                    bookInfoDeferred?.await()
                    if (reader != null) {
                        // The downloaded pages replace the online ones, which become their online
                        // addresses by index.
                        reader.pages?.forEachIndexed { i, page ->
                            if ((pages?.size ?: 0) > i) page.onlineUrl = pages?.get(i)?.src
                        }
                        pages = reader.pages
                    }
                    fromNext = scroll
                    presenter.showChapterData(bookDetailChapter, index, scroll, false, range)
                    presenter.saveReadChapter(bookDetailChapter)
                }
            }
        }
    }.post()
}
