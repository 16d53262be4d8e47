/*
 * Posts autoPayType 0 for the current novel to the schedule-status endpoint, with plain parameters
 * and no callBack set.
 */
package com.elnonix.manga.novel

import com.elnonix.manga.libbase.http.APIBuilder
import kotlinx.coroutines.CoroutineScope

internal class CloseAutoPayTask(
    private val model: NovelReaderViewModel,
) {
    suspend fun run(scope: CoroutineScope) {
        APIBuilder("api/novel/book/schedule/status")
            .apply {
                params["novelId"] = model.novelId
                params["autoPayType"] = 0
            }.post()
    }
}
