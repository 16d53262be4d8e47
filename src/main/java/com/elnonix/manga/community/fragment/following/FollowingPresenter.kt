/*
 * Drives the community following feed for a FollowingView. loadData reads blocked ids from the
 * local database under a lock, then requests the first page, and LoadDataListener filters the
 * results through shouldRemove before handing them to the view. readMore sends the timestamp kept
 * from the last response to fetch the next page. Requests run in the view's lifecycle scope, and
 * response handlers switch to Main before touching the view. deletePost and follow each send one
 * request, and follow's listener also broadcasts a FollowEvent through the shared UserViewModel.
 */
package com.elnonix.manga.community.fragment.following

import com.elnonix.manga.R
import com.elnonix.manga.community.model.ModelFollowing
import com.elnonix.manga.community.model.ModelFollowingDetail
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import presenter.BasePresenter
import unnamed.AppContext
import unnamed.ToastUtil
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the following feed, deletes posts and toggles follows; the blocked users' ids (posts) and
 * blocked posts' ids (followers) are kept here so the listeners can leave their entries out.
 */
class FollowingPresenter(fragment: FollowingFragment) : BasePresenter<FollowingView>(fragment) {

    /**
     * Tracks only the loadData coroutine, so a new refresh cancels the one before it; readMore,
     * deletePost and follow are not tracked and keep running.
     */
    private var job: Job? = null
    /**
     * Filled from shieldDao and compared with each item's user id; this list's lock also guards
     * followers, and both are replaced on each loadData.
     */
    val posts = arrayListOf<String>()
    /**
     * Filled from otherDao.getAllIds(1) and compared with each item's id as a string.
     */
    val followers = arrayListOf<String>()
    /**
     * Paging cursor shared by both listeners; "0" and "" both count as no page received yet, which
     * LoadDataListener.failure relies on.
     */
    private var timestamp = "0"

    fun loadData() {
        // Cancelling first stops an older refresh from overwriting the blocked lists or the cursor
        // after a newer one starts.
        job?.cancel()
        job = iView?.lifecycleScope?.launch(Dispatchers.IO) {
            val shieldIds = BaseDatabase.instance.shieldDao().getAllIds()
            val otherIds = BaseDatabase.instance.otherDao().getAllIds(1)
            // Holding the lock while both lists are cleared and refilled keeps shouldRemove, which
            // takes the same lock, from seeing a half-filled list.
            synchronized(posts) {
                posts.clear()
                posts.addAll(shieldIds)
                followers.clear()
                followers.addAll(otherIds)
            }
            // Clearing the cursor makes this a first-page request and lets a failure show the
            // error view.
            timestamp = ""
            APIBuilder("api/community/home/following").apply {
                method = 1
                params["timestamp"] = timestamp

                callback = LoadDataListener(this@FollowingPresenter)
            }.post()
        }
    }

    /** The next page, from the timestamp the last page returned. */
    fun readMore() {
        iView?.lifecycleScope?.launch(Dispatchers.IO) {
            APIBuilder("api/community/home/following").apply {
                method = 1
                params["timestamp"] = timestamp
                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun success(result: String) {
                        val model = GsonUtil.gson.fromJson(result, ModelFollowing::class.java)
                        // A response without a timestamp resets the cursor to "0", so the next
                        // readMore asks again from the start.
                        timestamp = model.timestamp ?: "0"
                        // A null list stays null and is passed to addData as is.
                        val list = model.list?.filterNot { shouldRemove(it) }
                        withContext(Dispatchers.Main) { iView?.addData(list, model.nextPage) }
                    }

                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        withContext(Dispatchers.Main) { iView?.readMoreFailed(msg) }
                    }
                }
            }.post()
        }
    }

    /** A post of a blocked user, or a blocked post. */
    fun shouldRemove(item: ModelFollowingDetail): Boolean = synchronized(posts) {
        // Post ids are stored as strings, so an item with id 42 matches the entry "42".
        item.user.userId in posts || item.id.toString() in followers
    }

    fun deletePost(item: ModelFollowingDetail, position: Int) {
        iView?.lifecycleScope?.launch(Dispatchers.IO) {
            APIBuilder("api/community/user/post/del").apply {
                method = 1
                params["id"] = item.id

                callback = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        withContext(Dispatchers.Main) {
                            iView?.hideProgress()
                            ToastUtil.show(msg)
                        }
                    }

                    override suspend fun success(data: String) {
                        withContext(Dispatchers.Main) {
                            iView?.hideProgress()
                            // The item and its position are passed back unchanged, and the view
                            // decides how to remove the entry.
                            iView?.removeItem(item, position)
                            ToastUtil.show(R.string.delete_success)
                        }
                    }
                }
            }.post()
        }
    }

    private class LoadDataListener(
        private val presenter: FollowingPresenter
    ) : HttpRequest.ResponseListener() {

        @Throws(Exception::class)
        override suspend fun success(data: String) {
            // Resolve the generic type argument, falling back to the raw model class
            val genericSuperclass = object : TypeToken<ModelFollowing>() {}.javaClass.genericSuperclass
            // The anonymous TypeToken subclass has TypeToken<ModelFollowing> as its superclass, so
            // the first type argument is ModelFollowing.
            val type: Type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                ?: ModelFollowing::class.java
            val result = GsonUtil.gson.fromJson<ModelFollowing>(data, type)

            // A missing timestamp leaves the cursor empty, and readMore then sends it as an empty
            // string.
            presenter.timestamp = result.timestamp ?: ""
            val allData = arrayListOf<ModelFollowingDetail>()
            if (!result.list.isNullOrEmpty()) {
                // Filtering uses the blocked lists loaded by loadData before this request went
                // out.
                allData.addAll(result.list!!.filterNot { presenter.shouldRemove(it) })
            }

            withContext(Dispatchers.Main) {
                // The emptiness check uses the unfiltered list, so a page whose items are all
                // filtered out still reaches loadSuccess with an empty list.
                if (result.reFollowerUsers.isNullOrEmpty() && result.list.isNullOrEmpty()) {
                    // An empty response shows the error view only when nothing is blocked;
                    // otherwise the list is marked as ended.
                    if (presenter.posts.isEmpty() && presenter.followers.isEmpty()) {
                        presenter.iView?.loadError()
                    } else {
                        presenter.iView?.setFooterViewBg()
                        presenter.iView?.isEnd()
                        presenter.iView?.showFooterView()
                        presenter.iView?.setLoadFinish()
                    }
                    return@withContext
                }
                presenter.iView?.setLoadFinish()
                presenter.iView?.setFooterViewBg()
                // copy swaps in the filtered list and keeps every other field of the response,
                // such as reFollowerUsers.
                presenter.iView?.loadSuccess(result.copy(list = allData))
            }
        }

        override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
            withContext(Dispatchers.Main) {
                // The error view appears only when no timestamp has arrived (the view shows it
                // only over an empty list); otherwise the failure is silent.
                if (presenter.timestamp.isEmpty() || presenter.timestamp == "0") {
                    presenter.iView?.loadError()
                }
            }
        }
    }

    fun follow(userId: String, isFollowing: Boolean) {
        iView?.hideProgress()
        // Unlike the other requests, no dispatcher is given here, so the request starts in the
        // scope's own context.
        iView?.lifecycleScope?.launch {
            APIBuilder("api/community/user/follow").apply {
                method = 1
                params["id"] = userId

                callback = FollowResponseListener(userId, isFollowing, this@FollowingPresenter)
            }.post()
        }
    }

    private class FollowResponseListener(
        private val userId: String,
        private val isFollowing: Boolean,
        private val presenter: FollowingPresenter
    ) : HttpRequest.ResponseListener() {

        @Throws(Exception::class)
        override suspend fun success(data: String) {
            // Resolve the generic type argument, falling back to the raw model class
            val genericSuperclass = object : TypeToken<APIModel>() {}.javaClass.genericSuperclass
            val type: Type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                ?: APIModel::class.java
            val result = GsonUtil.gson.fromJson<APIModel>(data, type)
            // Codes above 1000 are handed to failure; a null msg falls back to the network error
            // string.
            if (result.code > 1000) {
                failure(result.code, result.msg ?: BaseApp.get().getString(R.string.error_load_data_network), false)
                return
            }
            // optInt gives 0 when the field is absent, so a response without it counts as not
            // following.
            val follow = JSONObject(data).optInt("follower") > 1
            // postValue is used because success may run off the main thread.
            AppContext.getViewModel<UserViewModel>().userFollow.postValue(
                UserViewModel.FollowEvent(userId, follow)
            )
            withContext(Dispatchers.Main) {
                if (follow) {
                    ToastUtil.show(R.string.personal_follow_success)
                }
                // The progress view is hidden here only when the call was made with isFollowing
                // false.
                if (!isFollowing) {
                    presenter.iView?.hideProgress()
                }
            }
        }

        override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
            withContext(Dispatchers.Main) {
                // Both failure paths, server codes above 1000 and transport errors, end here with
                // the message shown as a toast.
                presenter.iView?.hideProgress()
                ToastUtil.show(msg)
            }
        }
    }
}
