/*
 * Starts loading one chapter. Until model.novelBase is set, it instead requests the novel's base
 * detail through ChapterBaseCallback and returns. Otherwise it requests the chapter detail, whose
 * reply ChapterDetailCallback handles.
 */
package com.elnonix.manga.novel

import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.util.LogUtil
import reader.ChapterItem

internal class LoadChapterTask(
    private val model: NovelReaderViewModel,
    private val item: ChapterItem,
    private val initLoad: Boolean,
    private val index: Int,
    private val action: Int
) {

    suspend fun run() {
        if (model.novelBase == null) {
            LogUtil.log("NovelReaderPresenter", "loadNovelDetail: ${model.novelId}")
            APIBuilder("api/novel/book/baseDetail")
                .apply {
                    params["novelId"] = model.novelId
                    callBack = ChapterBaseCallback(model, item, initLoad)
                }.execute()
            return
        }
        // The index is claimed before the request, so a repeat call for the same index returns
        // early until ChapterDetailCallback removes it. The base-detail branch above claims
        // nothing.
        if (model.loadingIndexes.contains(index)) return
        model.loadingIndexes.add(index)
        LogUtil.log("NovelReaderPresenter", "loadingChapter: $item")
        APIBuilder("api/novel/book/chapterDetail")
            .apply {
                params["novelId"] = model.novelId
                params["index"] = index
                params["chapterId"] = item.chapterId
                params["type"] = 0
                params["action"] = action
                callBack = ChapterDetailCallback(model, index, item, initLoad)
            }.execute()
    }
}
