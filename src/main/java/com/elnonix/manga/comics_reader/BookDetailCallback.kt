/*
 * Handles the reply to a book-detail request for the reader's presenter. On failure it falls back
 * to detail stored locally by the download manager. If that detail exists, it builds a
 * ModelBookDetail from it and binds the favourite state from the local favourites table; otherwise
 * it reports the load failure. On success it parses the body and turns a relative free-card expiry
 * into an absolute one. It then stops early for a book that is not comics or not allowed, and
 * otherwise reports and binds subscription state the same way. Both paths finish with
 * reportLeaveReader, except those early returns.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.model.detail.ModelAuthor
import com.elnonix.manga.model.download.BookDetail
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.DownloadHolder
import unnamed.ReaderUtils
import unnamed.ServerPrefs

class BookDetailCallback(
    val presenter: ComicsReaderBasePresenter,
    val scope: CoroutineScope,
    val position: Int,
    val comicsId: String
) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, throwable: Boolean) {
        var bookDetailInfo: BookDetail? = null

        try {
            bookDetailInfo =
                DownloadHolder.downloadManager.getBookDetailInfo(presenter.bookId)
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still stops; any other error only counts
            // as having no local copy.
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
        }

        if (bookDetailInfo != null) {
            // Built from local data only: the null argument and the author, made from the name
            // alone, leave the rest of the detail empty.
            presenter.bookDetail = ModelBookDetail(
                true,
                presenter.bookId,
                bookDetailInfo.mangaName,
                bookDetailInfo.cover,
                bookDetailInfo.updateInfo,
                null,
                ModelAuthor(name = bookDetailInfo.authorName),
                bookDetailInfo.categories
            )

            presenter.reportPageParams()

            // Null-safe comparison: a missing record or null flag counts as not a favourite.
            val isFavorite = ReaderUtils.fetchWithUserAndKey(
                AppDatabase.INSTANCE.favoriteComicsDao(), presenter.bookId
            )?.isSub == true
            scope.launch(IoDispatcher.INSTANCE) {
                presenter.bindSubscribeState(isFavorite, position, comicsId)
            }
        } else {
            scope.launch(IoDispatcher.INSTANCE) {
                presenter.loadBookDetailFailure(code, msg, throwable)
            }

            // Set right after launching the failure report, so the launched job may run before or
            // after this flag changes.
            presenter.subscribed = true
        }

        presenter.reportLeaveReader(presenter.bookDetail?.mangaName ?: "")
    }

    override suspend fun success(body: String) {
        presenter.bookDetail = withContext(AppDispatchers.IO) {
            body.jsonToBean<ModelBookDetail>()
        }

        // A positive value is a remaining duration. It becomes absolute: 60000 plus now plus the
        // server clock offset. checkFreeExpire runs first, so it still sees the raw duration.
        if ((presenter.bookDetail?.freeCardExpireTimestamp ?: 0L) > 0L) {
            withContext(IoDispatcher.INSTANCE) {
                presenter.checkFreeExpire()
            }

            presenter.bookDetail?.let {
                it.freeCardExpireTimestamp =
                    it.freeCardExpireTimestamp + System.currentTimeMillis() + ServerPrefs.serverDiffTime
            }
        }

        val model = presenter.bookDetail

        // These early returns skip reportPageParams, subscription binding and reportLeaveReader. A
        // null model passes both checks.
        if (model != null && !model.isComics) {
            withContext(IoDispatcher.INSTANCE) {
                presenter.handleNotMainBook()
            }
            return
        }

        if (model != null && !model.allowRead) {
            withContext(IoDispatcher.INSTANCE) {
                presenter.handleNotAllowed()
            }
            return
        }

        presenter.reportPageParams()

        val isFavorite = ReaderUtils.fetchWithUserAndKey(
            AppDatabase.INSTANCE.favoriteComicsDao(), presenter.bookId
        )
        scope.launch(IoDispatcher.INSTANCE) {
            presenter.bindSubscribeState(
                isFavorite?.isSub == true,
                position,
                comicsId
            )
        }

        presenter.reportLeaveReader(presenter.bookDetail?.mangaName ?: "")
    }
}
