/*
 * Turns a free-code detail response into FreeCodeViewModel state. On success it parses currentCode
 * and adjusts its expiry, then either starts the favorites load or publishes the code. On failure
 * it publishes the error fields.
 */
package com.elnonix.manga.increase.free_code

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.ChapterComparator
import unnamed.ResultInfo
import unnamed.ServerPrefs
import com.elnonix.manga.libbase.model.fromJson

class FreeCodeDetailCallback(
    val viewModel: FreeCodeViewModel,
    val fromFavorite: Boolean,
) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String?, isNetErr: Boolean) {
        viewModel.codeDetailResult.i(
            ResultInfo(
                errorCode = code,
                errorMsg = msg,
                isNetErr = isNetErr
            )
        )
    }

    override suspend fun success(result: String) {
        viewModel.currentCode = withContext(Dispatchers.Default) {
            result.fromJson<ModelCode>()
        }
        // Adjust the expiry by the server time difference
        if ((viewModel.currentCode?.freeExpiredTimestamp ?: 0L) > 0L) {
            viewModel.currentCode?.let {
                it.freeExpiredTimestamp -= ServerPrefs.serverDiffTime
            }
        }
        // currentCode is set in both branches, but the favorites path neither sorts nor publishes
        // codeDetailResult.
        if (fromFavorite) {
            viewModel.getComicsFavorite()
        } else {
            viewModel.currentCode?.let {
                // sortedWith is stable, so the second sort sets the main order and the first only
                // breaks its ties.
                it.list = it.list?.sortedWith(ChapterComparator(19))
                    ?.sortedWith(ChapterComparator(18))
                    ?.toCollection(ArrayList())
            }
            viewModel.codeDetailResult.i(ResultInfo(data = viewModel.currentCode))
        }
    }
}
