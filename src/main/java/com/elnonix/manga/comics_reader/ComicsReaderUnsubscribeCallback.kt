/*
 * Handles the server reply to an unsubscribe request. On code 1000 it removes the book from the
 * favorite DAO, posts a SubscribeEvent with false, logs, and calls notifyUnsubscribeChange. Any
 * other code goes to onUnsubscribeError.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.model.APIModel
import com.beldelio.eventlog.SideWalkLog as EventLogHelper
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.DownloadEventBus
import unnamed.ReaderUtils
import unnamed.SubscribeEvent
import com.elnonix.manga.libbase.model.fromJson

class ComicsReaderUnsubscribeCallback(
    val presenter: ComicsReaderBasePresenter,
    val trackSource: String,
    val trackFrom: String,
    val notifyChange: Boolean
) : ApiResultCode() {
    override suspend fun success(body: String) {
        val result = withContext(AppDispatchers.io) {
            fromJson<APIModel>(body)
        }
        // Any code other than 1000 goes to onUnsubscribeError and returns before the local
        // favorite is removed.
        if (result.code != 1000) {
            withContext(IoDispatcher.ioContext) {
                onUnsubscribeError(result)
            }
            return
        }
        // The local removal comes before the SubscribeEvent is posted.
        ReaderUtils.removeFavoriteComics(
            AppDatabase.favoriteDao(),
            presenter.bookId
        )
        DownloadEventBus.post(SubscribeEvent(presenter.bookId, false))
        // No followStatus is passed here, unlike the subscribe call, so the logger's default value
        // for that field applies.
        EventLogHelper.logEvent2_68_15(
            bookId = presenter.bookId,
            bookName = presenter.bookDetail?.mangaName,
            isCompleted = presenter.bookDetail?.state == false,
            isWaitFreeBook = presenter.bookDetail?.isWaitFree,
            trackSource = trackSource,
            trackFrom = trackFrom
        )
        // notifyChange is passed through, so notifyUnsubscribeChange decides whether the presenter
        // is refreshed.
        withContext(IoDispatcher.ioContext) {
            notifyUnsubscribeChange(notifyChange, presenter)
        }
    }

    override suspend fun failure(error: Int, message: String?, netError: Boolean) {
        return
    }
}
