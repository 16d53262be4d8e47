/*
 * Fetches pages of posts for a topic page or a user's page. Each load runs on the view's lifecycle
 * scope on the IO dispatcher and hands its results to the view on the main thread. loadTopics
 * should run first: it reloads the blocked user and post ids from the database, resets the cursor
 * to "0" and requests the first page. The loadMore methods then continue from nextKey, which each
 * successful answer replaces. detachView clears the view, so later answers and new loads go
 * nowhere.
 */
package com.elnonix.manga.community.fragment

import com.elnonix.manga.community.model.ModelTopicDetail
import com.elnonix.manga.community.model.ModelTopicDetailList
import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ToastUtil

/**
 * Loads the posts of a topic page (api/community/subject/detail: type 1 hottest, 2 latest) or of a
 * user's page (api/community/user/postlist, likepostlist), paged on the server's timestamp
 * ([nextKey], "0" for the first page). Posts of blocked users and blocked posts are dropped.
 */
class TopicDetailPresenter(
    view: TopicDetailView,
    val isHotOrPost: Boolean,
    val subjectId: Long,
    val isPerson: Boolean
) {
    /**
     * Nullable so answers arriving after detachView are dropped; new loads are not launched at all
     * while it is null.
     */
    var view: TopicDetailView? = view
    /**
     * Each request sends this cursor, and each successful answer overwrites it; null is sent as
     * "0".
     */
    var nextKey: String? = "0"
    /**
     * Filled only by loadTopics. Both block lists are read and written under the presenter's own
     * lock, because loads run on separate IO coroutines.
     */
    internal val shieldedUsers = arrayListOf<String>()
    internal val shieldedPosts = arrayListOf<String>()

    fun detachView() {
        view = null
    }

    /** First page: the topic (with its header) or, on a user's page, the posts the user liked. */
    fun loadTopics(userId: String) {
        view?.getScope()?.launch(Dispatchers.IO) {
            val users = BaseDatabase.instance.shieldDao().getAllIds()
            val posts = BaseDatabase.instance.otherDao().getAllIds(1)
            // The lists are swapped under the same lock keep() takes, so a filter on another
            // coroutine never sees a half-filled list.
            synchronized(this@TopicDetailPresenter) {
                shieldedUsers.clear()
                shieldedUsers.addAll(users)
                shieldedPosts.clear()
                shieldedPosts.addAll(posts)
            }
            // The cursor is reset only after the database reads, right before the first request.
            nextKey = "0"
            // On a user's page, the first page is the liked-posts list, not the user's own posts.
            if (isPerson) requestUserPosts("api/community/user/likepostlist", userId, true)
            else requestTopic(true)
        }
    }

    /**
     * Continues the topic from nextKey, with the block lists from the last loadTopics.
     */
    fun loadMoreTopics() {
        view?.getScope()?.launch(Dispatchers.IO) { requestTopic(false) }
    }

    fun loadMoreMyPost(userId: String) {
        view?.getScope()?.launch(Dispatchers.IO) { requestUserPosts("api/community/user/postlist", userId, false) }
    }

    fun loadMoreMyLike(userId: String) {
        view?.getScope()?.launch(Dispatchers.IO) { requestUserPosts("api/community/user/likepostlist", userId, false) }
    }

    /**
     * A post is dropped when its author's id, or its own id as text, is in a block list.
     */
    private fun keep(item: ModelTopicDetailList) = synchronized(this) {
        item.user.userId !in shieldedUsers && item.id.toString() !in shieldedPosts
    }

    private suspend fun requestTopic(first: Boolean) {
        APIBuilder("api/community/subject/detail").apply {
            method = 1
            params["id"] = subjectId
            // A true isHotOrPost asks for type 1; false asks for type 2.
            params["type"] = if (isHotOrPost) 1 else 2
            params["timestamp"] = nextKey ?: "0"
            callback = object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    val model = GsonUtil.gson.fromJson(result, ModelTopicDetail::class.java)
                    // A missing timestamp resets paging to "0"; it is kept before filtering, so
                    // paging advances even when every post is dropped.
                    nextKey = model.timestamp ?: "0"
                    val list = (model.list ?: emptyList()).filter { keep(it) }
                    withContext(Dispatchers.Main) {
                        // Only the first page carries the topic, reward users and manga id; later
                        // pages are appended.
                        if (first) view?.showTopicDetail(model.sub, list, model.nextPage, model.rewardsUsers, model.mangaId)
                        else view?.appendTopics(list, model.nextPage)
                    }
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    withContext(Dispatchers.Main) {
                        if (first) {
                            // A failed first page also shows a toast, then the load error.
                            ToastUtil.show(msg)
                            view?.showLoadError(msg, code, shouldCheckNetwork)
                        } else view?.showErrorMessage(msg)
                        // 1504: the topic no longer exists
                        if (code == 1504) view?.finishActivity()
                    }
                }
            }
        }.post()
    }

    private suspend fun requestUserPosts(path: String, userId: String, first: Boolean) {
        APIBuilder(path).apply {
            method = 1
            params["timestamp"] = nextKey ?: "0"
            // With an empty userId, the parameter is left out of the request.
            if (userId.isNotEmpty()) params["userId"] = userId
            callback = object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    val type = object : TypeToken<BaseListViewModel.ModelBaseList<ModelTopicDetailList>>() {}.type
                    val model: BaseListViewModel.ModelBaseList<ModelTopicDetailList> = GsonUtil.gson.fromJson(result, type)
                    // Unlike requestTopic, this takes the answer's timestamp as it is, through
                    // toString.
                    nextKey = model.timestamp.toString()
                    val list = model.list.filter { keep(it) }
                    withContext(Dispatchers.Main) {
                        // User pages pass no topic, reward users or manga id.
                        if (first) view?.showTopicDetail(null, list, model.nextPage, null, null)
                        else view?.appendTopics(list, model.nextPage)
                    }
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    withContext(Dispatchers.Main) {
                        // A failed first page shows the load error; a failed later page shows only
                        // a message.
                        if (first) view?.showLoadError(msg, code, shouldCheckNetwork) else view?.showErrorMessage(msg)
                    }
                }
            }
        }.post()
    }
}
