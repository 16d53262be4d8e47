/*
 * Handles a favorites-sync response: the result is parsed off the calling thread, any code but
 * 1000 goes to failure, and otherwise the returned rows are stored and a subscribe event is posted
 * and logged. Both the presenter refresh and the failure report run on the main thread.
 */
package com.elnonix.manga.comics_reader.fast

import com.elnonix.manga.AppDatabase
import com.beldelio.eventlog.SideWalkLog as EventLogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.DownloadEventBus
import unnamed.SubscribeEvent

class FavoriteSyncCallback(
    private val context: String,
    private val tag: String,
    private val lang: String,
    private val extra: String,
    private val mangaId: String,
    private val index: Int,
    private val presenter: FastReaderPresenter,
) : ApiResultCode() {

    override suspend fun success(result: String) {
        // Parsing runs on Dispatchers.Default; the database writes below stay on the calling
        // dispatcher.
        val parsedResult = withContext(Dispatchers.Default) {
            parseFavoriteResult(result)
        }
        // Only code 1000 counts as success; any other code goes to failure, with a null message as
        // "", and nothing is stored.
        if (parsedResult.code != 1000) {
            failure(parsedResult.code, parsedResult.msg ?: "", false)
            return
        }

        parsedResult.result.forEach {
            it.userId = mangaId
            it.language = index
            AppDatabase.INSTANCE.favoriteComicsDao().updateUserId(it.mangaId, mangaId)
        }
        AppDatabase.INSTANCE.favoriteComicsDao().insertAll(parsedResult.result)
        DownloadEventBus.instance.post(SubscribeEvent())

        EventLogHelper.logEvent2_68_15Defaults(context, tag, 1,
            lang = lang,
            extra = extra
        )
        // The refresh runs only after the rows are written and the event is posted.
        withContext(Dispatchers.Main) {
            refreshAfterSubscribe(presenter)
        }
    }

    override suspend fun failure(code: Int, msg: String, flowControl: Boolean) {
        withContext(Dispatchers.Main) {
            reportSubscribeFailure(msg)
        }
    }
}
