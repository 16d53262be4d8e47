/*
 * Parses a chapter reply on Dispatchers.Default and hands the resulting ModelReader to the
 * presenter with the requested index and id. On failure, only the message is forwarded, and it is
 * sent on the main thread.
 */
package com.elnonix.manga.comics_reader.fast

import com.elnonix.manga.comics_reader.ModelReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import com.elnonix.manga.libbase.model.fromJson

class OnlineChapterCallback(
    private val presenter: FastReaderPresenter,
    private val chapterIndex: Int,
    private val chapterId: String
) : ApiResultCode() {
    override suspend fun success(result: String) {
        val reader = withContext(Dispatchers.Default) {
            fromJson<ModelReader>(result)
        }
        // Unlike failure, this does not switch to Dispatchers.Main. It runs on the dispatcher that
        // called success.
        presenter.showChapterData(reader, chapterIndex, chapterId)
    }

    override suspend fun failure(code: Int, msg: String, isHandle: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.loadChapterFailure(msg)
        }
    }
}
