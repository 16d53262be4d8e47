/*
 * Sends the user's comment list, reply and delete requests through HttpApiBuilder on the IO
 * dispatcher, and hands each response to a callback class built with this view model. loadData
 * restarts the list from timestamp 0, and readMore pages onward from the current lastTimestamp.
 * The comments LiveData carries a ModelCommentResult for observers.
 */
package com.elnonix.manga.profile.inbox

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.interaction.ModelUserComment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MyCommentsViewModel : BaseListViewModel() {

    /**
     * Chooses the list request type for both loadData and readMore: true sends 2, false sends 1.
     */
    @JvmField
    var showReplies = false
    var loadJob: Job? = null
    val comments = MutableLiveData<ModelCommentResult>()

    fun loadData() {
        // Cancelling the previous load job stops an older first-page request from running
        // alongside the new one; readMore jobs are not tracked here.
        loadJob?.cancel()
        // Resetting to 0 makes the list request start from the beginning instead of continuing
        // from the last loaded timestamp.
        lastTimestamp = 0
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val api = HttpApiBuilder("api/v3/user/comment/list")
            api.params["type"] = if (showReplies) 2 else 1
            api.params["timestamp"] = lastTimestamp
            api.callback = LoadCommentsCallback(this@MyCommentsViewModel)
            api.post()
        }
    }

    fun comment(replyCommentId: String?, content: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val api = HttpApiBuilder("api/v3/comment/reply")
            api.params.apply {
                // Null arguments are left out of the params map rather than sent as values.
                replyCommentId?.let { this["commentId"] = it }
                content?.let { this["content"] = it }
                this["type"] = 2
            }
            api.callback = CommentSubmitCallback(this@MyCommentsViewModel)
            api.post()
        }
    }

    fun deleteComment(type: Int, comment: ModelUserComment) {
        viewModelScope.launch(Dispatchers.IO) {
            val api = HttpApiBuilder("api/v3/user/comment/delete")
            api.params.apply {
                this["type"] = type
                // Only the non-null ids of the comment are added, so the request carries whichever
                // of the three are present.
                comment.id?.let { this["commentId"] = it }
                comment.mangaId?.let { this["mangaId"] = it }
                comment.chapterId?.let { this["chapterId"] = it }
            }
            api.callback = MyCommentsDeleteCallback(this@MyCommentsViewModel)
            api.post()
        }
    }

    fun readMore() {
        viewModelScope.launch(Dispatchers.IO) {
            val api = HttpApiBuilder("api/v3/user/comment/list")
            api.params["type"] = if (showReplies) 2 else 1
            // Unlike loadData, lastTimestamp is not reset here, so the request continues from
            // whatever value it currently holds.
            api.params["timestamp"] = lastTimestamp
            api.callback = LoadMoreCommentsCallback(this@MyCommentsViewModel)
            api.post()
        }
    }

    /**
     * 对应服务器返回数据格式
     */
    @JsonClass(generateAdapter = true)
    data class ModelCommentResult(
        val showProgress: Boolean = false,
        val expireTime: Long = 0L,
        val msg: String = "",
        val code: Int = 0,
    )

}
