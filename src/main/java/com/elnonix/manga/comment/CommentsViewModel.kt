/*
 * Loads a comment list from the server page by page and sends each page, or its error, to
 * observers through listState; it also likes and unlikes single comments. loadData starts over
 * from the list's start. readMore continues from the timestamp cursor that the last response
 * stored, so it is meant to follow a loadData. Both drop entries equal to locally kept comments
 * before posting. All requests run on Dispatchers.IO in viewModelScope and reach observers through
 * postValue, and praise requests report only their failures, through praiseResult.
 */
package com.elnonix.manga.comment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.comment.ModelComment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CommentsViewModel : BaseListViewModel() {

    /**
     * Paging cursor: null until loadData starts, then "0", then whatever each successful response
     * returns.
     */
    private var timestamp: String? = null

    private val pendingPraiseIds = ArrayList<String>()

    /**
     * Entries of either local list are removed from every server page by equality (contains), so a
     * comment shown locally is not listed twice.
     */
    val localComments = ArrayList<ModelComment>()
    val localHotComments = ArrayList<ModelComment>()

    /**
     * Each loadData cancels the previous one, so two refreshes never both post.
     */
    private var loadJob: Job? = null
    /**
     * Cancelled by a successful refresh, because a pending readMore was sent with the old cursor
     * and its page would follow the new first page.
     */
    private var loadMoreJob: Job? = null

    /**
     * Posted only when a like or unlike request fails.
     */
    val praiseResult = MutableLiveData<PraiseResult>()

    /** Each page of comments, or the error of loading it. */
    val listState = MutableLiveData<BaseListViewModel.ListState<ModelComment>>()

    fun loadData(type: Int, mangaId: String, chapterId: String) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            // The locally kept comments (posted here, shown before the server's) are dropped from
            // the server's pages; the base database holds no table of them yet, so both lists
            // stay as they are.
            // "0" asks for the list from its start; each response then stores the server's
            // timestamp as the cursor that readMore sends next.
            timestamp = "0"
            APIBuilder("api/v6/comment/list").apply {
                // mangaId and chapterId are non-null here, so both params are always sent.
                mangaId.let { params["mangaId"] = it }
                chapterId.let { params["chapterId"] = it }
                params["type"] = type
                timestamp?.let { params["timestamp"] = it }
                params["source"] = 2
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(data: String) {
                        val ml = fromJson<BaseListViewModel.ModelBaseList4TimeString<ModelComment>>(
                            data
                        )
                        // The stored cursor is what the next readMore sends.
                        timestamp = ml.timestamp
                        loadMoreJob?.cancel()
                        pendingPraiseIds.clear()
                        val newList = ml.list.toMutableList()
                        // For example, a page of 20 where 2 entries equal local comments posts 18.
                        newList.removeAll { localComments.contains(it) || localHotComments.contains(it) }
                        ml.list = newList
                        // isRefresh = true tells observers this page replaces the list; loadMode
                        // is 1 while the server reports a next page and 0 otherwise.
                        listState.postValue(
                            BaseListViewModel.ListState(
                                isRefresh = true,
                                loadMode = if (ml.nextPage) 1 else 0,
                                data = ml.list
                            )
                        )
                    }

                    // Errors are posted as refresh states too, so observers can tell a failed
                    // refresh from a failed readMore.
                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        listState.postValue(
                            BaseListViewModel.ListState(isRefresh = true, code = code, msg = msg, shouldCheckNetwork = shouldCheckNetwork)
                        )
                    }

                }
            }.post()
        }
    }

    fun readMore(mangaId: String?, chapterId: String?, type: Int) {
        // Sends whatever cursor the last response stored; the refresh flag in the posted states is
        // false, so observers append these pages.
        loadMoreJob = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/v6/comment/list").apply {
                // Unlike loadData, a null id is left out of the request.
                mangaId?.let { params["mangaId"] = it }
                chapterId?.let { params["chapterId"] = it }
                params["type"] = type
                timestamp?.let { params["timestamp"] = it }
                params["source"] = 2
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(data: String) {
                        val ml: BaseListViewModel.ModelBaseList4TimeString<ModelComment> = fromJson(data)
                        timestamp = ml.timestamp
                        val newList = ml.list.toMutableList()
                        newList.removeAll { localComments.contains(it) || localHotComments.contains(it) }
                        ml.list = newList
                        listState.postValue(
                            BaseListViewModel.ListState(false, if (ml.nextPage) 1 else 0, data = ml.list)
                        )
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        listState.postValue(
                            BaseListViewModel.ListState(false, code = code, msg = msg, shouldCheckNetwork = shouldCheckNetwork)
                        )
                    }

                }
            }.post()
        }
    }

    fun praiseComment(praise: Boolean, commentId: String, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // true sends a like and false sends an unlike; both paths remove commentId from
            // pendingPraiseIds however the request ends.
            if (praise) {
                APIBuilder("api/v3/comment/like").apply {
                    commentId.let { params["commentId"] = it }
                    callback = object : HttpRequest.ResponseListener() {
                        override suspend fun success(data: String) {
                            pendingPraiseIds.remove(commentId)
                        }

                        override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                            pendingPraiseIds.remove(commentId)
                            // praised carries the state before the request: false after a failed
                            // like.
                            praiseResult.postValue(PraiseResult(position, msg, false))
                        }
                    }
                }.post()
            } else {
                APIBuilder("api/v3/comment/unlike").apply {
                    commentId.let { params["commentId"] = it }
                    callback = object : HttpRequest.ResponseListener() {
                        override suspend fun success(data: String) {
                            pendingPraiseIds.remove(commentId)
                        }

                        override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                            pendingPraiseIds.remove(commentId)
                            // A failed unlike reports praised = true, the state before the
                            // request.
                            praiseResult.postValue(PraiseResult(position, msg, true))
                        }
                    }
                }.post()
            }
        }
    }

    /**
     * Tells observers which list position's like or unlike failed, with the server message and the
     * praised state that position had before the request.
     */
    class PraiseResult(
        val position: Int,
        val message: String,
        val praised: Boolean
    )
}
