/*
 * Loads pages of comments for a manga or chapter and sends likes and unlikes, publishing results
 * through LiveData that CommentsFragment observes. loadData resets the paging cursor to "0", and
 * readMore sends the cursor returned by the last page, so readMore depends on an earlier loadData.
 * Like requests update the UI optimistically through commentPraise and are tracked by comment id
 * so that one request per comment is in flight. A successful refresh cancels pending likes by
 * their shared tag and clears that tracking.
 */
package com.elnonix.manga.fragments.comment

import androidx.lifecycle.MutableLiveData
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.comment.ModelComment as Comment
import ua.GsonHolder
import com.elnonix.manga.libbase.http.ApiClient
import ma.ApiRequest
import lib.comics.common.util.net.HttpCallback

class CommentsViewModel : BaseListViewModel<Comment>() {

    /**
     * Argument keys that the fragment reads in init.
     */
    companion object {
        const val EXTRAS_COMMENTS_SORT_TYPE = "sort_type"
        const val EXTRAS_MANGA_ID = "manga_id"
        const val EXTRAS_MANGA_CHAPTER_ID = "manga_chapter_id"
        const val EXTRAS_SCROLL_POSITION = "scroll_position"
    }

    val commentPraise = MutableLiveData<CommentPraiseResult>()
    /**
     * Ids of comments with a like or unlike request in flight; a repeat tap on such a comment is
     * ignored.
     */
    private val praiseList = ArrayList<String>()
    /**
     * Paging cursor taken from each successful response and sent with the next readMore.
     */
    private var timestampStr: String? = null

    fun praiseComment(position: Int, commentId: String, liked: Boolean) {
        if (praiseList.contains(commentId)) return
        praiseList.add(commentId)
        // Optimistic update with an empty message, so the fragment changes the item without a
        // toast. Success posts nothing more; on error the opposite state is posted with the server
        // message, so a failed like reverts the item to unliked.
        commentPraise.postValue(CommentPraiseResult(position, liked, ""))
        val url: String
        if (liked) {
            url = "api/v3/comment/like"
            ApiRequest(url).apply {
                // The shared tag lets loadData cancel all pending like requests in one call.
                requestTag = "praise"
                addParam("commentId", commentId)
                callback = object : HttpCallback.ApiCallback() {
                    override fun onSuccess(response: String) {
                        // Removing the id on either outcome lets the user tap the same comment
                        // again.
                        praiseList.remove(commentId)
                    }

                    override fun onError(code: Int, msg: String, isNetworkError: Boolean) {
                        praiseList.remove(commentId)
                        commentPraise.postValue(CommentPraiseResult(position, false, msg))
                    }
                }
            }.execute()
        } else {
            url = "api/v3/comment/unlike"
            ApiRequest(url).apply {
                requestTag = "praise"
                addParam("commentId", commentId)
                callback = object : HttpCallback.ApiCallback() {
                    override fun onSuccess(response: String) {
                        praiseList.remove(commentId)
                    }

                    override fun onError(code: Int, msg: String, isNetworkError: Boolean) {
                        praiseList.remove(commentId)
                        commentPraise.postValue(CommentPraiseResult(position, true, msg))
                    }
                }
            }.execute()
        }
    }

    fun loadData(mangaId: String, chapterId: String, type: Int) {
        // Resetting the cursor makes this request fetch the first page.
        timestampStr = "0"
        ApiRequest("api/v6/comment/list").apply {
            setTag(this@CommentsViewModel.toString())
            addParam("mangaId", mangaId)
            addParam("chapterId", chapterId)
            addParam("type", type)
            addParam("timestamp", timestampStr)
            addParam("source", 2)
            callback = object : HttpCallback.ApiCallback() {

                override fun onSuccess(response: String) {
                    val result: ListResult<Comment> =
                        GsonHolder.gson.fromJson(response, CommentListTypeToken().type)
                    timestampStr = result.timestamp
                    // a refreshed list drops any like/unlike requests still pending
                    ApiClient.instance().cancel("praise")
                    // Clearing the ids re-enables likes on every comment of the new list.
                    praiseList.clear()
                    // Unlike readMore, isRefresh is not set here, so the UiState default applies;
                    // loadMode is 1 when the server reports more pages.
                    data.postValue(
                        UiState(
                            loadMode = if (result.hasMore) 1 else 0,
                            list = result.list
                        )
                    )
                }

                override fun onError(code: Int, msg: String, isNetworkError: Boolean) {
                    // Error states carry the code, message and network flag for the fragment's
                    // error view.
                    data.postValue(UiState(code = code, isNetworkError = isNetworkError, msg = msg))
                }
            }
        }.execute()
    }

    fun readMore(mangaId: String, chapterId: String, type: Int) {
        ApiRequest("api/v6/comment/list").apply {
            setTag(this@CommentsViewModel.toString())
            addParam("mangaId", mangaId)
            addParam("chapterId", chapterId)
            addParam("type", type)
            // Sends the cursor from the previous page; before any successful loadData this is "0",
            // or null if loadData never ran.
            addParam("timestamp", timestampStr)
            addParam("source", 2)
            callback = object : HttpCallback.ApiCallback() {
                override fun onSuccess(response: String) {
                    val result: ListResult<Comment> =
                        GsonHolder.gson.fromJson(response, CommentReadMoreTypeToken().type)
                    timestampStr = result.timestamp
                    // isRefresh = false makes the fragment append this page instead of replacing
                    // the list.
                    data.postValue(
                        UiState(
                            isRefresh = false,
                            loadMode = if (result.hasMore) 1 else 0,
                            list = result.list
                        )
                    )
                }

                override fun onError(code: Int, msg: String, isNetworkError: Boolean) {
                    // Marked as not a refresh, so the fragment passes its list to addData and
                    // leaves the error view untouched.
                    data.postValue(
                        UiState(
                            isRefresh = false,
                            code = code,
                            isNetworkError = isNetworkError,
                            msg = msg
                        )
                    )
                }
            }
        }.execute()
    }

    /**
     * Like state for the item at position. A blank message marks an optimistic update, and a
     * non-blank one a reverted failure.
     */
    class CommentPraiseResult(
        @JvmField var position: Int,
        @JvmField var liked: Boolean,
        @JvmField var message: String
    )
}
