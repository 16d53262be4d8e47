package com.elnonix.manga.community.fragment.following

import com.elnonix.manga.R
import com.elnonix.manga.community.model.ModelFollowing
import com.elnonix.manga.community.model.ModelFollowingDetail
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.GsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import unnamed.ToastUtil

/**
 * Loads the following feed page by page (the last response's timestamp is the cursor), drops
 * posts of blocked users and blocked posts, and sends follows and post deletions.
 */
class FollowingPresenter(private var fragment: FollowingFragment?) {

    private var job: Job? = null
    /** User ids the reader blocked: their posts are dropped. */
    val posts = arrayListOf<String>()
    /** Post ids the reader blocked (content type 1). */
    val followers = arrayListOf<String>()
    var timestamp: String? = "0"

    fun loadData() {
        // Cancel any earlier load so two runs don't fill the same list at once.
        job?.cancel()
        job = fragment?.launch(Dispatchers.IO) {
            posts.clear()
            posts.addAll(BaseDatabase.instance.shieldDao().getAllIds())
            followers.clear()
            followers.addAll(BaseDatabase.instance.otherDao().getAllIds(1))
            // A refresh starts again from the first page.
            timestamp = "0"
            request(false)
        }
    }

    fun readMore() {
        fragment?.launch(Dispatchers.IO) { request(true) }
    }

    private suspend fun request(isMore: Boolean) {
        APIBuilder("api/community/home/following").apply {
            method = 1
            params["timestamp"] = timestamp ?: "0"
            callback = object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    val model = GsonUtil.gson.fromJson(result, ModelFollowing::class.java)
                    // A null timestamp becomes "0"; it is stored before filtering, so paging
                    // still advances when every entry is dropped.
                    timestamp = model.timestamp ?: "0"
                    model.list = (model.list ?: emptyList()).filterNot { shouldRemove(it) }
                    withContext(Dispatchers.Main) {
                        if (isMore) fragment?.addData(model.list, model.nextPage)
                        else fragment?.setData(model)
                    }
                }

                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    withContext(Dispatchers.Main) {
                        if (isMore) fragment?.readMoreFailed(msg)
                        else fragment?.showErrorState(msg, code, shouldCheckNetwork)
                    }
                }
            }
        }.post()
    }

    fun shouldRemove(item: ModelFollowingDetail): Boolean =
        item.user.userId in posts || item.id.toString() in followers

    /** [type] 1 follows the user, 0 unfollows. */
    fun follow(userId: String, type: Int) {
        fragment?.launch(Dispatchers.IO) {
            APIBuilder("api/new/user/follower").apply {
                params["userId"] = userId
                params["type"] = type
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        withContext(Dispatchers.Main) {
                            if (type == 1) ToastUtil.show(R.string.personal_follow_success)
                            fragment?.followChanged(userId, type == 1)
                        }
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        withContext(Dispatchers.Main) { ToastUtil.show(msg) }
                    }
                }
            }.post()
        }
    }

    fun deletePost(item: ModelFollowingDetail, position: Int) {
        fragment?.launch(Dispatchers.IO) {
            APIBuilder("api/community/user/post/del").apply {
                method = 1
                params["id"] = item.id
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        withContext(Dispatchers.Main) { ToastUtil.show(msg) }
                    }

                    override suspend fun success(result: String) {
                        withContext(Dispatchers.Main) {
                            fragment?.removeItem(item, position)
                            ToastUtil.show(R.string.delete_success)
                        }
                    }
                }
            }.post()
        }
    }

    fun release() {
        job?.cancel()
        fragment = null
    }

    /** The fragment this presenter shows through; null after [release]. */
    fun getView(): FollowingFragment? = fragment
}
