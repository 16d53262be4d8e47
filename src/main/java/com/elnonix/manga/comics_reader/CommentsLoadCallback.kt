/*
 * Handles the comments request for one chapter. On success it reads the "list" string field,
 * parses it on a background dispatcher and passes the result with the chapter to the success block
 * on the main thread. On failure it calls the failure block on the main thread.
 */
package com.elnonix.manga.comics_reader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ApiResultCode

internal class CommentsLoadCallback(
    private val presenter: ComicsReaderBasePresenter,
    private val chapterDetail: ModelChapterDetail
) : ApiResultCode() {

    override suspend fun success(result: String) {
        val list = JSONObject(result).getString("list").let {
            withContext(Dispatchers.Default) {
                parseComments(it)
            }
        }
        withContext(Dispatchers.Main) {
            loadCommentsSuccessBlock(presenter, chapterDetail, list)
        }
    }

    override suspend fun failure(code: Int, msg: String, needChangeDomain: Boolean) {
        withContext(Dispatchers.Main) {
            loadCommentsFailureBlock(presenter, chapterDetail)
        }
    }
}
