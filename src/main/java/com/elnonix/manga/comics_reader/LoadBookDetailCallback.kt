/*
 * Handles the reply to a book-detail request for the reader's presenter. On success it parses the
 * JSON into the presenter's bookDetail; on failure it builds one from the downloaded copy if there
 * is one. Whenever a detail is set, it adds page parameters, looks up the local favourite row for
 * this manga and the current user, and posts showFavoriteState with the given chapter index and id
 * on the Main dispatcher. Only a failure with no offline copy reports the error, through
 * loadBookDetailFailure.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.download.DownloadManager
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.MoshiProvider
import unnamed.AppSettings
import com.elnonix.manga.model.detail.ModelAuthor
import com.elnonix.manga.model.download.BookDetail
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoadBookDetailCallback(
    private val presenter: ComicsReaderBasePresenter,
    private val scope: CoroutineScope,
    private val index: Int,
    private val chapterId: String
) : HttpRequest.ResponseListener() {
    /**
     * Without the server the downloaded copy's detail stands in; with neither the reader shows the
     * failure.
     */
    override suspend fun failure(code: Int, msg: String, relogin: Boolean) {
        // Fall back to the locally downloaded book detail
        val offlineDetail: BookDetail? = try {
            DownloadManager.getInstance().getBookDetailInfo(presenter.mangaId)
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still stops; any other error is printed
            // and counts as no offline copy.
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
            presenter.isLoadingBook = true
        } else {
            presenter.bookDetail = ModelBookDetail(
                true,
                presenter.mangaId,
                offlineDetail.name,
                offlineDetail.cover,
                offlineDetail.pic,
                null,
                ModelAuthor(name = offlineDetail.author),
                offlineDetail.categoryList
            )
            // Runs only after bookDetail has been set, both here and in success.
            presenter.addPageUniversalParams()
            val favorite: FavoriteComics? = AppDatabase.favoriteComicsDao().getFavorite(presenter.mangaId, AppSettings.userId)
            // Offline, only the local favourite row counts, since there is no server flag.
            val isFavor = favorite != null
            scope.launch(
                Dispatchers.Main
            ) {
                presenter.showFavoriteState(isFavor, index, chapterId)
            }
        }
    }

    override suspend fun success(result: String) {
        // Parsing runs on the Default dispatcher. A JSON null leaves bookDetail null, which makes
        // isSubscribed false.
        presenter.bookDetail = withContext(Dispatchers.Default) {
            MoshiProvider.get().adapter(ModelBookDetail::class.java).fromJson(result)
        }
        // The server's favourite flag holds as the shelf's row does.
        presenter.isSubscribed = presenter.bookDetail?.isFavorites == true
        presenter.addPageUniversalParams()
        val favorite: FavoriteComics? = AppDatabase.favoriteComicsDao().getFavorite(presenter.mangaId, AppSettings.userId)
        // Favourite if either the local row exists or the server says so.
        val isFavor = favorite != null || presenter.isSubscribed
        // Screen updates are posted to the Main dispatcher rather than run on the caller's
        // context.
        scope.launch(
            Dispatchers.Main
        ) {
            presenter.showFavoriteState(isFavor, index, chapterId)
        }
    }
}
