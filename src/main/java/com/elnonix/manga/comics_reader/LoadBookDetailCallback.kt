package com.elnonix.manga.comics_reader

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.download.DownloadManager
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.model.detail.ModelAuthor
import com.elnonix.manga.model.download.BookDetail
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.PremiumPreferences

class LoadBookDetailCallback(
    private val presenter: ComicsReaderBasePresenter,
    private val scope: CoroutineScope,
    private val index: Int,
    private val chapterId: String
) : HttpRequest.ResponseCallback() {
    /**
     * Both outcomes report leaving the reader; only the offline branch also shows the favorite
     * state.
     */
    override suspend fun onError(code: Int, msg: String, relogin: Boolean) {
        // Fall back to the locally downloaded book detail
        val offlineDetail: BookDetail? = try {
            DownloadManager.instance().getBookDetail(presenter.bookId)
        } catch (e: Throwable) {
            // Rethrown so coroutine cancellation is not swallowed and mistaken for a missing
            // offline copy.
            if (e is CancellationException) throw e
            e.printStackTrace()
            null
        }
        if (offlineDetail == null) {
            scope.launch(
                Dispatchers.Main
            ) {
                presenter.loadBookDetailFailure(code, msg, relogin)
            }
            presenter.isLoading = true
            reportLeave(presenter)
        } else {
            // Rebuilds the detail from the downloaded copy so the reader can keep working without
            // the server.
            presenter.bookDetail = ModelBookDetail(
                true,
                presenter.bookId,
                offlineDetail.name,
                offlineDetail.cover,
                offlineDetail.introduction,
                null,
                ModelAuthor(name = offlineDetail.authorName),
                offlineDetail.tags
            )
            presenter.reportPageParams()
            val f: FavoriteComics? = AppDatabase.instance.favoriteDao().getFavorite(presenter.bookId)
            // A missing favorite row counts as not favorited.
            val isFavor = f?.isFavorite() ?: false
            scope.launch(
                Dispatchers.Main
            ) {
                presenter.showFavoriteState(isFavor, index, chapterId)
            }
            reportLeave(presenter)
        }
    }

    override suspend fun onSuccess(str: String) {
        presenter.bookDetail = withContext(Dispatchers.Default) {
            // JSON parsing runs on Default to keep it off the main thread.
            MoshiProvider.get().adapter(ModelBookDetail::class.java).fromJson(str)
        }
        val bd = presenter.bookDetail
        // Zero or negative duration skips the refresh and leaves expireTime unset.
        if (bd != null && bd.duration > 0) {
            withContext(Dispatchers.Main) {
                presenter.fragment.refreshBookDetail()
            }
            val detail = presenter.bookDetail
            if (detail != null) {
                // Example: now 1,000,000 + duration 60,000 + serverTime 5,000 gives expireTime
                // 1,065,000.
                detail.expireTime =
                    System.currentTimeMillis() + detail.duration + PremiumPreferences.serverTime
            }
        }
        val bookDetail = presenter.bookDetail
        // Order matters: unpurchased syncs first, then non-free loads the subscription; a null or
        // free detail falls through to the favorite branch.
        if (bookDetail != null && bookDetail.isPurchased.not()) {
            withContext(Dispatchers.Main) {
                presenter.fragment.syncBookDetail()
            }
        } else if (bookDetail != null && bookDetail.isFree.not()) {
            withContext(Dispatchers.Main) {
                presenter.loadBookSubscription()
            }
        } else {
            presenter.reportPageParams()
            val f: FavoriteComics? = AppDatabase.instance.favoriteDao().getFavorite(presenter.bookId)
            val isFavor = f?.isFavorite() ?: false
            scope.launch(
                Dispatchers.Main
            ) {
                presenter.showFavoriteState(isFavor, index, chapterId)
            }
            reportLeave(presenter)
        }
    }

    private suspend fun reportLeave(presenter: ComicsReaderBasePresenter) {
        // An empty string is sent when the detail or its source is null.
        presenter.reportLeaveReader(presenter.bookDetail?.source ?: "")
    }
}
