/*
 * Handles the reply to a subscribe request. The reply is parsed on Dispatchers.Default, and any
 * code other than 1000 is treated as a failure. On success, it calls ReaderUtils.fetchWithUserId
 * for the manga, posts a SubscribeEvent, logs an event with the extras, and then notifies the
 * presenter. Both outcomes reach the presenter on Dispatchers.Main.
 */
package com.elnonix.manga.comics_reader.fast

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.util.EventLogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.DownloadEventBus
import unnamed.ReaderUtils
import unnamed.SubscribeEvent
import com.elnonix.manga.libbase.model.fromJson

class SubscribeCallback (
    private val mangaId: String,
    private val chapterId: String,
    private val extras: String,
    private val extrasId: String,
    private val presenter: FastReaderPresenter
) : ApiResultCode() {
    override suspend fun success(result: String) {
        val model = withContext(Dispatchers.Default) {
            fromJson<APIModel>(result)
        }
        // For example, a code of 1001 with a null msg is passed to failure with an empty message
        // and isHandle set to false.
        if (model.code != 1000) {
            return failure(model.code, model.msg ?: "", false)
        }
        ReaderUtils.fetchWithUserId(AppDatabase.INSTANCE.chDao(), mangaId)
        // The event carries the manga id and false.
        DownloadEventBus.post(SubscribeEvent(mangaId, false))

        EventLogUtils.logEvent2_68_15Defaults(
            mangaId,
            chapterId,
            source = extras,
            sourceid = extrasId
        )

        withContext(Dispatchers.Main) {
            presenter.onSubscribeSuccess()
        }
    }

    override suspend fun failure(code: Int, msg: String?, isHandle: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.subscribeFailure(msg)
        }
    }
}
