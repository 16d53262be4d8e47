package com.elnonix.manga.community.fragment.following

import androidx.datastore.preferences.protobuf.f0_2
import com.elnonix.manga.community.R
import com.elnonix.manga.community.model.ModelFollowingDetail
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.task.ApiRequestBuilder
import json.JsonTypeToken
import org.json.JSONObject
import presenter.BasePresenter
import unnamed.ToastUtil
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the following feed, deletes posts and toggles follows; list state is kept here so the
 * listeners can check what is already shown.
 */
class FollowingPresenter(fragment: FollowingFragment) : BasePresenter<FollowingView>(fragment) {

    private var job: Job? = null
    val posts = arrayListOf<ModelFollowingDetail>()
    val followers = arrayListOf<ModelFollowingDetail>()
    private var timestamp = "0"

    fun loadData() {
        // Cancel any earlier load so two runs don't clear and refill the same lists at once.
        job?.cancel()
        job = iView?.lifecycleScope?.launch(Dispatchers.IO) {
            // Lists are refilled from the database before the request, so the empty checks in the
            // listener see local content.
            posts.clear()
            posts.addAll(BaseDatabase.get().getPostDao().queryMy())
            followers.clear()
            followers.addAll(BaseDatabase.get().getBaseDao().getFollowing(1))
            // An empty timestamp is sent on every load; onFailure treats "" and "0" alike as no
            // page received yet.
            timestamp = ""
            ApiRequestBuilder("api/community/home/following").apply {
                method = 1
                param("timestamp", timestamp)

                iResponseListener = LoadDataListener(this@FollowingPresenter)
            }.build()
        }
    }

    fun deletePost(item: ModelFollowingDetail, position: Int) {
        iView?.lifecycleScope?.launch(Dispatchers.IO) {
            ApiRequestBuilder("api/community/user/post/del").apply {
                method = 1
                param("id", item.id)

                iResponseListener = object : HttpRequest.ResponseListener() {
                    override suspend fun onFailure(code: Int, msg: String, showToast: Boolean) {
                        withContext(Dispatchers.Main) {
                            iView?.hideProgress()
                            ToastUtil.show(msg)
                        }
                    }

                    override suspend fun onSuccess(data: String) {
                        withContext(Dispatchers.Main) {
                            iView?.hideProgress()
                            iView?.removeItem(item, position)
                            ToastUtil.showRes(R.string.delete_success)
                        }
                    }
                }
            }.build()
        }
    }

    /**
     * Holds the presenter so results can update its timestamp and reach its view.
     */
    private class LoadDataListener(
        private val presenter: FollowingPresenter
    ) : HttpRequest.ResponseListener() {

        @Throws(Exception::class)
        override suspend fun onSuccess(data: String) {
            // Resolve the generic type argument, falling back to the raw model class
            val genericSuperclass = object : JsonTypeToken<NewModelFollowingList>() {}.javaClass.genericSuperclass
            // If the superclass carries no type argument, the raw model class is used instead.
            val type: Type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                ?: NewModelFollowingList::class.java
            val result = f0_2.l(data, type) as NewModelFollowingList
            // Codes above 1000 go to onFailure without a toast; a missing msg falls back to the
            // network error string.
            if (result.code > 1000) {
                onFailure(result.code, result.msg ?: BaseApp.get().getString(R.string.error_load_data_network), false)
                return
            }

            // A null timestamp is stored as "", which onFailure treats as no page received yet.
            presenter.timestamp = result.getTimestamp() ?: ""
            val allData = arrayListOf<ModelFollowingDetail>()
            if (!result.getBookUpdates().isNullOrEmpty()) {
                allData.addAll(result.getBookUpdates()!!)
                BaseDatabase.get().getBaseDao().insert(*result.getBookUpdates()!!.toTypedArray())
            }
            if (!result.getPosts().isNullOrEmpty()) {
                allData.addAll(result.getPosts()!!)
                BaseDatabase.get().getPostDao().insert(*result.getPosts()!!.toTypedArray())
            }

            withContext(Dispatchers.Main) {
                if (result.getBookUpdates().isNullOrEmpty() && result.getPosts().isNullOrEmpty()) {
                    // An empty response shows the error view only when nothing local is shown;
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
                presenter.iView?.loadSuccess(allData)
            }
        }

        override suspend fun onFailure(code: Int, msg: String, showToast: Boolean) {
            withContext(Dispatchers.Main) {
                // The error view appears only when no local data is shown and no timestamp has
                // arrived; otherwise the failure is silent.
                if (presenter.posts.isNullOrEmpty() && presenter.followers.isNullOrEmpty() && (presenter.timestamp.isEmpty() || presenter.timestamp == "0")) {
                    presenter.iView?.loadError()
                }
            }
        }
    }

    fun follow(userId: String, isFollowing: Boolean) {
        iView?.hideProgress()
        iView?.lifecycleScope?.launch {
            ApiRequestBuilder("api/community/user/follow").apply {
                method = 1
                param("id", userId)

                iResponseListener = FollowResponseListener(userId, isFollowing, this@FollowingPresenter)
            }.build()
        }
    }

    private class FollowResponseListener(
        private val userId: String,
        private val isFollowing: Boolean,
        private val presenter: FollowingPresenter
    ) : HttpRequest.ResponseListener() {

        @Throws(Exception::class)
        override suspend fun onSuccess(data: String) {
            // Resolve the generic type argument, falling back to the raw model class
            val genericSuperclass = object : JsonTypeToken<APIModel>() {}.javaClass.genericSuperclass
            val type: Type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                ?: APIModel::class.java
            val result = f0_2.l(data, type) as APIModel
            if (result.code > 1000) {
                onFailure(result.code, result.msg ?: BaseApp.get().getString(R.string.error_load_data_network), false)
                return
            }
            // True only when "follower" is above 1; a missing field reads as 0 and gives false.
            val follow = JSONObject(data).optInt("follower") > 1
            BaseApp.get().getViewModel<UserViewModel>().followState.i(
                UserViewModel.FollowState(userId, follow)
            )
            withContext(Dispatchers.Main) {
                if (follow) {
                    ToastUtil.showRes(R.string.personal_follow_success)
                }
                // Progress is hidden here only when not already following.
                if (!isFollowing) {
                    presenter.iView?.hideProgress()
                }
            }
        }

        override suspend fun onFailure(code: Int, msg: String, showToast: Boolean) {
            withContext(Dispatchers.Main) {
                presenter.iView?.hideProgress()
                ToastUtil.show(msg)
            }
        }
    }
}
