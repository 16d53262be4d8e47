package com.elnonix.manga.comics_reader

import android.app.Activity
import com.elnonix.manga.comics_reader.adapter.ComicsReaderAdapter
import com.elnonix.manga.download.DownloadManager
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Fetches one chapter for the reader. A downloaded copy with pages is preferred over the online
 * pages, but the server response still supplies library, ad and wait-free state.
 */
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
        DownloadManager.getInstance().loadReader(presenter.bookId, index)
    } catch (t: Throwable) {
        // Rethrown so coroutine cancellation is not swallowed. Any other read failure just means
        // there is no local copy.
        if (t is CancellationException) throw t
        t.printStackTrace()
        null
    }?.takeIf { !it.pages.isNullOrEmpty() }

    // Book info is fetched in parallel only for the first chapter. It is awaited before pages are
    // built.
    val bookInfoDeferred = if (index == 1) {
        async { presenter.loadBookInfo() }
    } else {
        null
    }
    val groupIds = arrayListOf<String>()
    APIBuilder("api/new/book/chapterDetailV3").apply {
        presenter.bookId?.let { params["mangaId"] = it }
        params["index"] = index
        if (chapterId != null) params["chapterId"] = chapterId
        params["type"] = 0
        // action=1下一章 action=2上一章
        params["action"] = if (isPre) 2 else 1
        // The wait-free flag is sent only when the book detail itself reports wait-free.
        params["isNextWaitFree"] = isNextWaitFree && presenter.bookDetail?.isWaitFree == true
        params["groupIds"] = groupIds
        callback = object : HttpRequest.ResponseCallback() {
            override suspend fun onError(code: Int, msg: String?, isNetError: Boolean) {
                // A wait-free request rejected as already unlocked is not an error when a local
                // copy exists. Loading just ends.
                val isWaitFreeErrorDataNull =
                    reader != null && isNextWaitFree && code == HttpUtils.CHAPTER_ALREADY_UNLOCK
                withContext(Dispatchers.Main) {
                    // The full error layout appears only while nothing is shown. Otherwise a
                    // message is shown and loaded pages stay.
                    if (presenter.adapter.totalCount <= 0 || isWaitFreeErrorDataNull) {
                        if (isWaitFreeErrorDataNull) {
                            presenter.isLoading = false
                            presenter.chapterLoaded()
                            return@withContext
                        }
                        presenter.mView.showView(presenter.mView.getErrorLayout())
                        presenter.mView.onError(
                            presenter.mView.getErrorHint(),
                            code,
                            msg,
                            isNetError
                        )
                    } else {
                        TaichiManager.showError(presenter.context as? Activity, msg, code)
                    }
                }
            }

            override suspend fun onSuccess(result: String) {
                withContext(Dispatchers.Main) {
                    val bookDetailChapter = ModelBookChapter(result)
                    // First load: the presenter's library counts are merged into the chapter data,
                    // and book info is applied once.
                    if (!isNextWaitFree && presenter.adapter.totalCount <= 0) {
                        presenter.mBookInfo?.let {
                            try {
                                bookDetailChapter.data?.run {
                                    it.chapterComment?.let {
                                        chapterComment = it
                                    }
                                    isInLibrary = presenter.isInLib
                                    inLibNum = presenter.inLibNum
                                    lastChapterNum = presenter.lastChapterNum
                                }
                                if (it.isLibFictionType && presenter.isInitLib) {
                                    presenter.selectItem(ComicsReaderAdapter.TYPE_FICTION_LIB)
                                }
                                it.decodeAd()
                                it.data?.run {
                                    cacheBookInfo(presenter.mBookInfo)
                                    presenter.getAdCount(this)
                                    isShowAd = presenter.isInitAd
                                    // Clearing these flags keeps the init-only steps (library tab,
                                    // ad flag) from running on later loads.
                                    if (presenter.isInitLib) {
                                        presenter.isInitLib = false
                                    }
                                    presenter.isInitAd = false
                                    presenter.isInitChapter = false
                                    presenter.isInitLib = false
                                    presenter.isInLib =
                                        selectChapterCp.inshelf > 0
                                    presenter.inLibNum =
                                        selectChapterCp.inshelf
                                }
                                presenter.adapter.bookInfo = presenter.mBookInfo
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        presenter.adapter.chapterCover =
                            bookDetailChapter.data?.selectChapterInfo?.firstImg
                    } else {
                        // Later loads take library and ad state from the server instead.
                        bookDetailChapter.data?.run {
                            presenter.isInLib = isInLibrary
                            // Only positive values overwrite, so a zero from the server keeps the
                            // known count.
                            if (inLibNum > 0) {
                                presenter.inLibNum = inLibNum
                            }
                            lastChapterNum?.let {
                                if (it > 0) presenter.lastChapterNum = it
                            }
                            presenter.mBookInfo?.isShowAd = isShowAd
                            if (presenter.isInitLib) {
                                presenter.isInitLib = false
                            }
                            presenter.isInitAd = false
                            presenter.isInitChapter = false
                            presenter.isInitLib = false
                        }
                    }
                    // Timed-free data is kept only when lastWaitFreeCpNum equals the local page
                    // count. With lastWaitFreeCpNum 20 and 20 local pages it is kept. With no
                    // local copy, size is null, so it is always cleared.
                    if (lastWaitFreeCpNum != reader?.pages?.size) {
                        bookDetailChapter.timeFreeEntity = null
                    } else {
                        bookDetailChapter.timeFreeEntity?.run {
                            freeStartTime = mFreeStartTime
                            freeEffectiveTime = mFreeEffectiveTime
                        }
                    }
                    bookDetailChapter.run {
                        data?.selectChapterCp?.run {
                            presenter.mMediumAd = photoInfo
                        }
                        val img = data
                        bookInfoDeferred?.await()
                        if (reader != null) {
                            // Read marks are kept only for a wait-free continuation into a
                            // non-empty reader that is still wait-free.
                            if (presenter.adapter.totalCount <= 0 || !isNextWaitFree || bookDetailChapter.timeFreeEntity?.isWaitFree() != true) {
                                data?.eventPoint = 0
                                presenter.adapter.lastMark = ""
                                presenter.adapter.lastRecommendMark = ""
                            }
                            // The start index is clamped to 1: index 10 with count 3 gives 8, and
                            // index 3 with count 5 gives 1.
                            presenter.loadChapterCp(
                                presenter.adapter.run { if (index - count + 1 < 1) 1 else index - count + 1 },
                                if (presenter.adapter.totalCount <= 0) index else presenter.currentChapter - presenter.adapter.count + 1,
                                bookDetailChapter,
                                chapterId,
                                isPre,
                                isNextWaitFree,
                                lastWaitFreeCpNum,
                                loadAfterUnlock
                            )
                            return@withContext
                        }
                        // Bad data goes through onError with a data-error code, so an empty reader
                        // shows the error layout.
                        if (!isValidChapter(bookDetailChapter)) {
                            onError(
                                HttpUtils.NETWORK_ERROR_DATA_ERROR,
                                "Chapter Error",
                                false
                            )
                            return@withContext
                        }
                        // Here the start is clamped to 0: index 10 with count 3 gives 7, and index
                        // 2 with count 5 gives 0.
                        presenter.setOnlineDetailCps(
                            presenter.adapter.run { if (index - count < 0) 0 else index - count },
                            0,
                            presenter.currentChapter,
                            img,
                            chapterId,
                            isPre,
                            loadAfterUnlock
                        )
                    }
                }
            }
        }
    }.post()
}
