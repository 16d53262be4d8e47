/*
 * Turns a chapter-detail response into a chapter model for the reader's presenter, on success or
 * on failure. On success it parses the response off the main thread. It then updates the user's
 * coin info when pages are present and merges the online page URLs into the pages held by the
 * reader in readerRef. Finally it waits for pendingChapter and calls showChapterData. On failure
 * it builds a fallback chapter from that reader and launches it on the activity, or, with no
 * reader, runs the retry path on the main thread.
 */
package com.elnonix.manga.comics_reader

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.dailyfree.DailyFreeGuideHelper
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.ComicUtils

internal class ChapterLoadCallback(
    private val readerRef: Ref.ObjectRef<ModelReader?>,
    private val pendingChapter: Deferred<Unit>?,
    private val presenter: ComicsReaderBasePresenter,
    private val position: Int,
    private val isFirstLoad: Boolean,
    private val useRequestedIndex: Boolean,
    private val requestedIndex: Int,
    private val isRetry: Boolean,
    private val chapterId: String
) : ApiResultCode() {

    override suspend fun success(result: String) {
        val detail = withContext(Dispatchers.Default) {
            parseChapterDetail(result)
        }
        if (!DailyFreeGuideHelper.isTestGroup()) {
            // Outside the daily-free test group, the offer on the parsed detail is switched off
            // before anything else reads it.
            detail.dailyFreeInfo?.enabled = false
        }
        val price = detail.pages
        // price holds detail.pages, so coin and offset updates happen only when the response
        // carries pages.
        if (!price.isNullOrEmpty()) {
            ViewModelProvider(
                AppContext,
                ComicUtils.getInstance(BaseApp.inst()),
                0
            ).get(UserViewModel::class.java).apply {
                updateCoinInfo(detail.coins, detail.giftCoins, detail.coinsUpdateTime)
                setOffset(detail.offsetStart, detail.offsetEnd)
            }
        }
        val reader = readerRef.element
        if (null != reader) {
            val pages = reader.pages
            // Without online pages, keep the chapter info already known to the reader.
            if (price.isNullOrEmpty() && detail.chapterId == reader.chapterId) {
                detail.chapterIndex = reader.chapterIndex
                detail.chapterName = reader.chapterName
                detail.cpNameInfo = reader.cpNameInfo
                detail.chapterCover = reader.chapterCover
                detail.type = reader.type
            }
            // URLs are copied by index, so with 5 reader pages and 3 online pages only indices 0
            // to 2 get an onlineUrl.
            pages?.forEachIndexed { index, modelChapterPageItem ->
                if ((detail.pages?.size ?: 0) > index) {
                    modelChapterPageItem.onlineUrl =
                        detail.pages?.get(index)?.src
                }
            }
            // The detail ends up carrying the reader's page objects, and is null here if the
            // reader has none.
            detail.pages = pages
        }
        // Showing waits for the pending chapter to finish, so this chapter is displayed after it.
        pendingChapter?.await()
        val currentId =
            if (useRequestedIndex) requestedIndex else detail.lastReadIndex
        presenter.showChapterData(detail, position, isFirstLoad, useRequestedIndex, currentId)
    }

    override suspend fun failure(code: Int, msg: String, needChangeDomain: Boolean) {
        val reader = readerRef.element
        if (reader != null) {
            // Fall back to the pages the reader already holds.
            val defEmptyChapter = ModelChapterDetail(
                reader.chapterId ?: "0",
                "-1",
                "-1",
                reader.chapterIndex,
                reader.chapterName,
                reader.cpNameInfo,
                reader.chapterCover,
                reader.type,
                reader.pages,
                reader.isLocked
            )
            // If readerActivityRef is null, nothing is launched and chapterJob becomes null.
            presenter.chapterJob = (presenter.readerActivityRef as ComicsReaderActivity?)?.launch {
                failureLaunchBlock(
                    presenter, defEmptyChapter,
                    position,
                    isFirstLoad, useRequestedIndex, requestedIndex
                )
            }
        } else {
            // The retry path gets the original request arguments plus the error code, message and
            // domain flag.
            withContext(Dispatchers.Main) {
                failureRetryBlock(
                    isRetry,
                    presenter,
                    position,
                    chapterId,
                    isFirstLoad,
                    useRequestedIndex,
                    requestedIndex,
                    code,
                    msg,
                    needChangeDomain
                )
            }
        }
    }
}
