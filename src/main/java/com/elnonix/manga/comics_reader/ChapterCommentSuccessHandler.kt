/*
 * Handles the answer to a chapter-comment request. A success is parsed on the Default dispatcher
 * and then shown in the activity on the main thread, and a failure's message is reported there.
 */
package com.elnonix.manga.comics_reader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode

class ChapterCommentSuccessHandler(private val activity: ChapterCommentActivity) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, apiFailure: Boolean) {
        withContext(Dispatchers.Main) {
            reportCommentFailure(activity, msg)
        }
    }

    override suspend fun success(result: String) {
            // The JSON is parsed before the hop to Main, so the main thread only draws the
            // finished comment.
            val commentObj = withContext(Dispatchers.Default) {
                parseCommentFromJson(result)
            }
            withContext(Dispatchers.Main) {
                showComment(activity, commentObj)
            }
    }
}
