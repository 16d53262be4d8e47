/*
 * Handles the result of a daily-free unlock request. Failures hand code, message and index to
 * ComicsPayCommon.failureHandler on the main thread. A success body is decoded into
 * ModelDailyFreeUnlock off the main thread, then sent on Main to the failed or succeeded handler,
 * depending on isSuccess().
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.dailyfree.ModelDailyFreeUnlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import unnamed.ApiResultCode

class DailyFreeUnlockCallback(@JvmField val popup: ComicsReaderDailyFreePopup, @JvmField val index: Int, @JvmField val chapter: ModelChapterDetail) : ApiResultCode() {

    override suspend fun failure(code: Int, message: String, error: Boolean) {
        withContext(Dispatchers.Main) {
            ComicsPayCommon.failureHandler(popup, code, message, index)
        }
    }

    override suspend fun success(result: String) {
        // A body that is not valid JSON for ModelDailyFreeUnlock makes decodeFromString throw
        // here, so neither handler runs.
        val model = withContext(Dispatchers.Default) {
            Json.decodeFromString<ModelDailyFreeUnlock>(result)
        }

        if (!model.isSuccess()) {
            withContext(Dispatchers.Main) {
                ComicsPayCommon.unlockFailedHandler(popup, model, index)
            }
            return
        }

        withContext(Dispatchers.Main) {
            ComicsPayCommon.unlockSucceededHandler(popup, model, index, chapter)
        }
    }

}
