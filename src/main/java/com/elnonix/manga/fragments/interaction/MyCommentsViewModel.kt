/*
 * Loads a paged list of the user's comments, or of replies to them, from either the comics API or
 * the community API, and sends reply and delete requests. loadData resets the inherited timestamp
 * to 0 and picks the source by isCommunity, while readMore continues from the timestamp saved by
 * the last successful page. Changing isCommunity or replyToMe therefore needs loadData first, or
 * readMore sends the other list's timestamp. Comics pages go to the inherited data LiveData,
 * community pages to communityComment, and reply or delete outcomes to commentResult. Every
 * request is tagged with this ViewModel's toString().
 */
package com.elnonix.manga.fragments.interaction

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.view.MuteDialog
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ListPage
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ListResult
import com.elnonix.manga.libbase.viewmodel.MsgViewModel
import unnamed.AppContext
import ua.GsonHolder
import ma.ApiRequest
import app.shared.base.util.http.HttpClient
import shared.manga.app.community.net.CommunityRequest
import shared.manga.app.model.comment.ComicsComment
import shared.manga.app.model.comment.CommunityComment

class MyCommentsViewModel : BaseListViewModel<ComicsComment>() {

    /**
     * Carries progress, sent, muted and error states for comment, commentCommunity and
     * deleteComment.
     */
    val commentResult = MutableLiveData<CommentResult>()
    /**
     * Receives community list pages and errors, while comics pages go to the inherited data
     * LiveData.
     */
    val communityComment = MutableLiveData<ListResult<CommunityComment>>()
    /**
     * True sends type 2 and false sends type 1 to both list endpoints.
     */
    var replyToMe = false
    /**
     * Chooses the community endpoints in loadData and readMore when true, and the comics endpoints
     * when false.
     */
    var isCommunity = true

    /**
     * Fetches the first comics page, since loadData has just set timestamp to 0, and posts it with
     * ListResult's default isRefresh.
     */
    private fun loadComicsComment() {
        ApiRequest("api/v3/user/comment/list").apply {
            tag(this@MyCommentsViewModel.toString())
            addParam("type", if (replyToMe) 2 else 1)
            addParam("timestamp", timestamp)
            callback = object : HttpClient.ApiCallback() {
                override fun onSuccess(response: String) {
                    val result: ListPage<ComicsComment> =
                        GsonHolder.gson.fromJson(response, ComicsCommentListType().type)
                    // Saves the server's paging cursor so the next readMore asks for the page
                    // after this one.
                    timestamp = result.timestamp
                    if (replyToMe) {
                        // The MsgViewModel comes from AppContext's app-level store, so clearReply
                        // acts on that instance rather than on a new one for this screen.
                        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ViewModelProvider(AppContext.appViewModelStore, factory)
                            .get(MsgViewModel::class.java)
                            .clearReply()
                    }
                    // 1 while more pages can be loaded
                    data.postValue(ListResult(more = if (result.hasMore) 1 else 0, list = result.list))
                }

                // Forwards the server's code, message and toast flag unchanged so the list
                // observer can report the error.
                override fun onFailure(code: Int, msg: String, showToast: Boolean) {
                    data.postValue(ListResult(code = code, msg = msg, showToast = showToast))
                }
            }
        }.execute()
    }

    /**
     * Works like loadComicsComment against the community endpoint, but posts to communityComment
     * and leaves MsgViewModel untouched.
     */
    private fun loadCommunityComment() {
        CommunityRequest("api/community/user/comment").apply {
            tag(this@MyCommentsViewModel.toString())
            addParam("type", if (replyToMe) 2 else 1)
            addParam("timestamp", timestamp)
            callback = object : HttpClient.ApiCallback() {
                override fun onSuccess(response: String) {
                    val result: ListPage<CommunityComment> =
                        GsonHolder.gson.fromJson(response, CommunityCommentListType().type)
                    timestamp = result.timestamp
                    communityComment.postValue(
                        ListResult(more = if (result.hasMore) 1 else 0, list = result.list)
                    )
                }

                override fun onFailure(code: Int, msg: String, showToast: Boolean) {
                    communityComment.postValue(ListResult(code = code, msg = msg, showToast = showToast))
                }
            }
        }.execute()
    }

    /**
     * Requests the page after the saved timestamp, and both outcomes are marked isRefresh = false
     * so they read as a follow-on page.
     */
    private fun readMoreComicsComment() {
        ApiRequest("api/v3/user/comment/list").apply {
            tag(this@MyCommentsViewModel.toString())
            addParam("type", if (replyToMe) 2 else 1)
            addParam("timestamp", timestamp)
            callback = object : HttpClient.ApiCallback() {
                override fun onSuccess(response: String) {
                    val result: ListPage<ComicsComment> =
                        GsonHolder.gson.fromJson(response, ComicsCommentPageType().type)
                    timestamp = result.timestamp
                    data.postValue(
                        ListResult(isRefresh = false, more = if (result.hasMore) 1 else 0, list = result.list)
                    )
                }

                override fun onFailure(code: Int, msg: String, showToast: Boolean) {
                    data.postValue(ListResult(isRefresh = false, code = code, msg = msg, showToast = showToast))
                }
            }
        }.execute()
    }

    /**
     * Works like readMoreComicsComment, but against the community endpoint and posting to
     * communityComment.
     */
    private fun readMoreCommunityComment() {
        CommunityRequest("api/community/user/comment").apply {
            tag(this@MyCommentsViewModel.toString())
            addParam("type", if (replyToMe) 2 else 1)
            addParam("timestamp", timestamp)
            callback = object : HttpClient.ApiCallback() {
                override fun onSuccess(response: String) {
                    val result: ListPage<CommunityComment> =
                        GsonHolder.gson.fromJson(response, CommunityCommentPageType().type)
                    timestamp = result.timestamp
                    communityComment.postValue(
                        ListResult(isRefresh = false, more = if (result.hasMore) 1 else 0, list = result.list)
                    )
                }

                override fun onFailure(code: Int, msg: String, showToast: Boolean) {
                    communityComment.postValue(
                        ListResult(isRefresh = false, code = code, msg = msg, showToast = showToast)
                    )
                }
            }
        }.execute()
    }

    /**
     * Posts a progress state first, then sends the reply with type fixed at 2. Code 1000 posts the
     * localized sent message with code 1000. Code 2005 posts only expireTime. Any other code is
     * routed through onFailure, so the observer gets a message. For example, code 3001 with a null
     * msg becomes CommentResult(msg = the network error string).
     */
    fun comment(replyCommentId: String, content: String) {
        commentResult.postValue(CommentResult(showProgress = true))
        ApiRequest("api/v3/comment/reply").apply {
            tag(this@MyCommentsViewModel.toString())
            addParam("commentId", replyCommentId)
            addParam("content", content)
            addParam("type", 2)
            callback = object : HttpClient.ApiCallback() {
                override fun onSuccess(response: String) {
                    val result: MuteDialog.Result =
                        GsonHolder.gson.fromJson(response, ReplyResultType().type)
                    // 1000: sent, 2005: muted until expireTime
                    when (result.code()) {
                        1000 -> {
                            val message = AppContext.getAppContext().getString(R.string.sent)
                            commentResult.postValue(
                                CommentResult(
                                    msg = message,
                                    code = 1000
                                )
                            )
                        }

                        2005 -> {
                            commentResult.postValue(
                                CommentResult(
                                    expireTime = result.expireTime()
                                )
                            )
                        }

                        else -> {
                            // Calling onFailure directly reuses the single error path. The
                            // showToast argument has no effect there, because onFailure only reads
                            // msg.
                            onFailure(
                                result.code(),
                                result.msg() ?: AppContext.getAppContext()
                                    .getString(R.string.error_load_data_network),
                                false
                            )
                        }
                    }
                }

                // Only msg is set, so code stays 0 and showProgress is false.
                override fun onFailure(code: Int, msg: String, showToast: Boolean) {
                    commentResult.postValue(
                        CommentResult(
                            msg = msg
                        )
                    )
                }
            }
        }.execute()
    }

    /**
     * Mirrors comment, except the caller supplies type and the id is a Long. Success posts code
     * 1000 without a message, unlike the comics reply.
     */
    fun commentCommunity(commentId: Long, content: String, type: Int) {
        commentResult.postValue(CommentResult(showProgress = true))
        CommunityRequest("api/community/comment/reply").apply {
            tag(this@MyCommentsViewModel.toString())
            addParam("commentId", commentId)
            addParam("type", type)
            addParam("content", content)
            callback = object : HttpClient.ApiCallback() {
                override fun onSuccess(response: String) {
                    val result: MuteDialog.Result =
                        GsonHolder.gson.fromJson(response, CommunityReplyResultType().type)
                    when (result.code()) {
                        1000 -> {
                            commentResult.postValue(
                                CommentResult(code = 1000)
                            )
                        }

                        2005 -> {
                            commentResult.postValue(
                                CommentResult(expireTime = result.expireTime())
                            )
                        }

                        else -> {
                            onFailure(
                                result.code(),
                                result.msg()
                                    ?: AppContext.getAppContext().getString(R.string.error_load_data_network),
                                false
                            )
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String, showToast: Boolean) {
                    commentResult.postValue(
                        CommentResult(
                            msg = msg
                        )
                    )
                }
            }
        }.execute()
    }

    /**
     * Sends the comment's id, manga id and chapter id with the caller's type. Success ignores the
     * response body and posts the localized delete_success text. Both outcomes leave code at 0, so
     * only the msg text differs.
     */
    fun deleteComment(comment: ComicsComment, type: Int) {
        commentResult.postValue(CommentResult(showProgress = true))
        ApiRequest("api/v3/user/comment/delete").apply {
            tag(this@MyCommentsViewModel.toString())
            addParam("type", type)
            addParam("commentId", comment.commentId)
            addParam("mangaId", comment.mangaId)
            addParam("chapterId", comment.chapterId)
            callback = object : HttpClient.ApiCallback() {
                override fun onSuccess(response: String) {
                    commentResult.postValue(
                        CommentResult(
                            msg = AppContext.getAppContext().getString(R.string.delete_success)
                        )
                    )
                }

                override fun onFailure(code: Int, msg: String, showToast: Boolean) {
                    commentResult.postValue(
                        CommentResult(
                            msg = msg
                        )
                    )
                }
            }
        }.execute()
    }

    /**
     * Setting timestamp to 0 makes the next request start from the first page, whichever source is
     * chosen.
     */
    fun loadData() {
        timestamp = 0L
        if (isCommunity) loadCommunityComment() else loadComicsComment()
    }

    /**
     * Leaves timestamp as the last page set it, so it must follow a successful loadData or
     * readMore from the same source.
     */
    fun readMore() {
        if (isCommunity) readMoreCommunityComment() else readMoreComicsComment()
    }

    /**
     * One result type serves every action. Each state fills only its own fields and leaves the
     * rest at defaults: showProgress true means the request is running, code 1000 means the reply
     * was sent, and expireTime is set when the server answers 2005.
     */
    data class CommentResult(
        var showProgress: Boolean = false,
        var expireTime: Long = 0L,
        var msg: String = "",
        var code: Int = 0
    )
}
