/*
 * Handles the reply to a chapter request for a reader that is already loaded. The reply is parsed
 * on Dispatchers.Default. If the reply has no pages, its identity fields are copied from the known
 * reader. A failed request shows the known reader unchanged.
 */
package com.elnonix.manga.comics_reader.fast

import com.elnonix.manga.comics_reader.ModelReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import com.elnonix.manga.libbase.model.fromJson

class OfflineChapterCallback(
    private val reader: ModelReader,
    private val presenter: FastReaderPresenter,
    private val chapterIndex: Int,
    private val chapterId: String
) : ApiResultCode() {
    override suspend fun success(result: String) {
        val newReader = withContext(Dispatchers.Default) {
            fromJson<ModelReader>(result)
        }
        if (newReader.pages.isNullOrEmpty()) {
            newReader._id = reader._id
            newReader.chapterIndex = reader.chapterIndex
            newReader.chapterName = reader.chapterName
            newReader.cpNameInfo = reader.cpNameInfo
            newReader.chapterCover = reader.chapterCover
            newReader.type = reader.type
        }
        // This runs in every case, so the pages shown always come from the known reader and never
        // from the reply.
        newReader.pages = reader.pages
        presenter.showChapterData(newReader, chapterIndex, chapterId)
    }

    override suspend fun failure(code: Int, msg: String, isHandle: Boolean) {
        presenter.showChapterData(reader, chapterIndex, chapterId)
    }
}
