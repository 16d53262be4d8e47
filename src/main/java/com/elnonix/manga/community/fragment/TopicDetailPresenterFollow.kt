/*
 * Toggles following of a topic's author. It sends the author's id and a type flag to the follower
 * endpoint: 1 when not yet following, 0 otherwise. It then parses the reply and publishes the new
 * follow state through the app-wide UserViewModel before updating the view on the main thread.
 * Failures end in onFailure, which hides loading and toasts the message; this includes replies
 * whose code is above 1000.
 */
package com.elnonix.manga.community.fragment

import androidx.datastore.preferences.protobuf.f0
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.community.R
import com.elnonix.manga.community.model.ModelTopicDetailList
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.ToastUtil
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class TopicDetailPresenterFollow(
    private val item: ModelTopicDetailList,
    private val presenter: TopicDetailPresenter
) {
    suspend fun CoroutineScope.execute() {
        val builder = APIBuilder("api/new/user/follower")
        val userId = item.user.id
        // When the author has no id, userId is left out of the params, but the request is still
        // sent.
        if (userId != null) {
            builder.params["userId"] = userId
        }
        builder.params["type"] = if (!item.user.isFollow) 1 else 0
        //send request
        builder.listener = object : HttpRequest.ResponseListener() {
            override suspend fun onSuccess(data: String) {
                // resolve the model type from the anonymous TypeToken subclass
                val genericSuperclass = object : TypeToken<APIModel>() {}.javaClass.genericSuperclass
                // Falls back to the plain APIModel class if the superclass is not parameterized or
                // has no type argument.
                val type: Type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                    ?: APIModel::class.java
                val model = f0.l(data, type) as APIModel
                // codes above 1000 are reported as failures
                if (model.code > 1000) {
                    // The return right after this call means the follow state is never published
                    // for a rejected reply.
                    onFailure(
                        model.code,
                        model.msg ?: BaseApp.instance().getString(R.string.error_load_data_network),
                        false
                    )
                    return
                }
                val json = JSONObject(data)
                // Counts as followed only when the reply's follower value is greater than 1. A
                // missing field reads as 0, meaning not followed.
                val follow = json.optInt("follower") > 1
                val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance())
                // The state is published to the shared AppViewModelStore, not a per-screen store,
                // and this runs before the switch to the main thread.
                val userViewModel = ViewModelProvider(AppViewModelStore.store, factory).get(UserViewModel::class)
                userViewModel.followState.i(UserViewModel.FollowState(item.user.id, follow))
                withContext(Dispatchers.Main) {
                    presenter.view?.hideLoading()
                    // Unfollowing shows no toast.
                    if (follow) {
                        ToastUtil.showToast(R.string.personal_follow_success)
                    }
                }
            }

            override suspend fun onFailure(code: Int, msg: String, isNetError: Boolean) {
                withContext(Dispatchers.Main) {
                    presenter.view?.hideLoading()
                    ToastUtil.showToast(msg)
                }
            }
        }
        builder.execute()
    }
}
