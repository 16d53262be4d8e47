/*
 * Loads the reply thread of one comment page by page, removes replies from shielded users or
 * shielded comments, and posts each page to liveData for observers. loadData first reloads both
 * shield lists from the local database and then requests the first page with timestamp 0. readMore
 * reuses the timestamp that the last response stored, so loadData has to run before readMore for
 * the cursor and shield lists to be set. Replies, likes and reports go through separate calls:
 * reply results go to muteData, like and unlike failures go to praiseData, and report results are
 * not posted here. All network and database work runs on Dispatchers.IO, so results are posted
 * rather than set.
 */
package com.elnonix.manga.comment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.view.MuteDialog
import com.elnonix.manga.model.comment.ModelCommentQuestion
import com.elnonix.manga.util.http.reportComment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

class CommentDetailViewModel : ViewModel() {

    /**
     * One page of the thread: [isRefresh] for the first page, [data] the comment with its replies,
     * [status] 1 while more pages follow; otherwise the error's [code] and [msg] (9999: the
     * comment is blocked here).
     */
    data class ListData(
        val isRefresh: Boolean = true,
        val data: ModelCommentQuestion? = null,
        val status: Int = 0,
        val code: Int = 1000,
        val msg: String = "",
        val shouldCheckNetwork: Boolean = false
    )

    /** The pages of the thread as they load. */
    val liveData = MutableLiveData<ListData>()

    /** The cursor of the next page: the last page's timestamp. */
    var timestamp = 0L

    /** The content type of comments in the content_shield table. */
    private val shieldType = 3

    /**
     * Held so that a new loadData call cancels a load still in progress, which keeps an older
     * first page from arriving after a newer one.
     */
    var loadJob: Job? = null
    /**
     * Set by readMore and cancelled when a fresh first page succeeds, so an older next-page
     * request cannot append to the reloaded thread.
     */
    private var readMoreJob: Job? = null
    private val pendingPraiseIds = ArrayList<String>()

    /**
     * Copy-on-write lists, because shieldUser and shieldContent add entries from their own IO
     * coroutines while response callbacks iterate these lists in removeAll and in. Iteration works
     * on a snapshot and cannot throw ConcurrentModificationException.
     */
    private val blockedUserIds = CopyOnWriteArrayList<String>()
    private val blockedContentIds = CopyOnWriteArrayList<String>()

    fun loadData(commentId: String) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            // Both lists are cleared and refilled from the database on every load, so the first
            // page is filtered against what is stored at that moment.
            blockedUserIds.clear()
            val userIds = BaseDatabase.instance.shieldDao().getAllIds()
            blockedUserIds.addAll(userIds)

            blockedContentIds.clear()
            val contentIds = BaseDatabase.instance.otherDao().getAllIds(shieldType)
            blockedContentIds.addAll(contentIds)

            // Timestamp 0 asks for the first page; the response then replaces it with the cursor
            // that readMore uses.
            timestamp = 0
            APIBuilder("api/v3/comment/replyList").apply {
                params["commentId"] = commentId
                params["timestamp"] = timestamp
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        liveData.postValue(ListData(msg = msg, code = code, shouldCheckNetwork = shouldCheckNetwork))
                    }

                    override suspend fun success(result: String) {
                        val data = fromJson<ModelCommentQuestion>(result)
                        timestamp = data.timestamp
                        readMoreJob?.cancel()
                        pendingPraiseIds.clear()
                        // The main comment itself is shielded
                        if (data.question?.userId in blockedUserIds) {
                            // Code 9999 with no data tells the observer to show the blocked state
                            // instead of the thread, and the replies are not filtered or posted.
                            liveData.postValue(ListData(code = 9999))
                            return
                        }
                        // The question is also hidden when its own id was shielded as content, not
                        // only when its author was shielded.
                        if (data.question?.id in blockedContentIds) {
                            liveData.postValue(ListData(code = 9999))
                            return
                        }

                        // Copies the replies into a new list so blocked ones can be removed, and a
                        // null list becomes empty. For example, if three replies arrive and one is
                        // by a blocked user, two are posted.
                        val list = ArrayList(data.list ?: emptyList())
                        list.removeAll { it.userId in blockedUserIds || it.id in blockedContentIds }
                        data.list = list
                        // Status is 1 when the server reports nextPage and 0 otherwise, which
                        // tells the observer whether readMore may follow.
                        liveData.postValue(
                            ListData(
                                data = data,
                                status = if (data.nextPage) 1 else 0
                            )
                        )
                    }
                }
            }.post()
        }
    }

    /**
     * Fetches the page after the stored timestamp. Only the replies are filtered here; the
     * question is not checked against the shield lists again.
     */
    fun readMore(commentId: String) {
        readMoreJob = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/v3/comment/replyList").apply {
                params["commentId"] = commentId
                params["timestamp"] = timestamp
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        // The false first argument sets isRefresh, which marks this failure as
                        // belonging to a later page rather than the first.
                        liveData.postValue(ListData(false, msg = msg, code = code, shouldCheckNetwork = shouldCheckNetwork))
                    }

                    override suspend fun success(result: String) {
                        val data = fromJson<ModelCommentQuestion>(result)
                        // Advances the cursor so that the next readMore asks for the page after
                        // this one.
                        timestamp = data.timestamp

                        val list = ArrayList(data.list ?: emptyList())
                        list.removeAll { it.userId in blockedUserIds || it.id in blockedContentIds }
                        data.list = list

                        liveData.postValue(
                            ListData(
                                false,
                                data = data,
                                status = if (data.nextPage) 1 else 0
                            )
                        )
                    }
                }
            }.post()
        }
    }

    private val _muteData = MutableLiveData<MuteDialog.ModelMute>()
    val muteData: LiveData<MuteDialog.ModelMute> get() = _muteData
    /**
     * Posts a reply, and both outcomes reach muteData as a ModelMute that carries the code and
     * message.
     */
    fun reply(commentId: String, content: String, type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/v3/comment/reply").apply {
                params["commentId"] = commentId
                params["content"] = content
                params["type"] = type
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        // On failure, a ModelMute is built locally from the error's msg and code,
                        // so observers read success and failure from a single type.
                        _muteData.postValue(MuteDialog.ModelMute().apply {
                            this.msg = msg
                            this.code = code
                        })
                    }

                    override suspend fun success(result: String) {
                        val data = fromJson<MuteDialog.ModelMute>(result)

                        _muteData.postValue(data)
                    }
                }
            }.post()
        }
    }

    /**
     * Stores a comment id under shieldType and adds it to the in-memory list. Pages already posted
     * are not filtered again, so the id only takes effect on the next page or load.
     */
    fun shieldContent(contentId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            BaseDatabase.instance.otherDao().insert(contentId, shieldType)
            blockedContentIds.add(contentId)
        }
    }

    /**
     * Does the same for a user through shieldDao, which is called without a content type.
     */
    fun shieldUser(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            BaseDatabase.instance.shieldDao().insert(userId)
            blockedUserIds.add(userId)
        }
    }

    fun onReportClick(
        commentId: String,
        mangaId: String,
        mangaName: String,
        content: String,
        chapterId: String,
        mangaChapterName: String,
        toUserId: String,
        toNickName: String
    ) {
        // The report is sent without waiting on a result, and the outcome of reportComment is not
        // posted to any LiveData here.
        viewModelScope.launch(Dispatchers.IO) {
            reportComment(
                commentId,
                mangaId,
                mangaName,
                content,
                chapterId,
                mangaChapterName,
                toUserId,
                toNickName
            )
        }
    }

    /**
     * Sent only when a like or unlike fails. It carries the row position, the praise state to
     * restore and the error message.
     */
    data class Praise(val position: Int = 0, val praise: Boolean = false, val errorMsg: String = "")

    private val _praiseData = MutableLiveData<Praise>()
    val praiseData: LiveData<Praise> get() = _praiseData
    /**
     * A true praise sends a like and a false one sends an unlike. A successful request posts
     * nothing to praiseData.
     */
    fun praiseComment(praise: Boolean, commentId: String, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            if (praise) {
                APIBuilder("api/v3/comment/like").apply {
                    params["commentId"] = commentId
                    callback = object : HttpRequest.ResponseListener() {
                        override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                            pendingPraiseIds.remove(commentId)
                            // Posts the opposite of the request. For example, a failed like at
                            // position 4 posts Praise(4, false, msg), so the row can go back to
                            // not liked.
                            _praiseData.postValue(Praise(position, false, msg))
                        }

                        override suspend fun success(result: String) {
                            pendingPraiseIds.remove(commentId)
                        }
                    }
                }.post()
            } else {
                APIBuilder("api/v3/comment/unlike").apply {
                    params["commentId"] = commentId
                    callback = object : HttpRequest.ResponseListener() {
                        override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                            pendingPraiseIds.remove(commentId)
                            // A failed unlike posts true, which restores the liked state for that
                            // position.
                            _praiseData.postValue(Praise(position, true, msg))
                        }

                        override suspend fun success(result: String) {
                            pendingPraiseIds.remove(commentId)
                        }
                    }
                }.post()
            }
        }
    }
}
