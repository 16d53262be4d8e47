/*
 * Requests the next page of posts a user liked and passes them to the presenter's view. The
 * request sends the current timestamp as a cursor plus an optional userId. On success the JSON is
 * parsed into a list model, its timestamp is saved for the next call, and the items are shown on
 * the main thread. On failure the loading state is hidden and the message is toasted.
 */
package com.elnonix.manga.community.fragment

import com.google.gson.Gson
import com.elnonix.manga.community.model.ModelTopicDetailList
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtil

suspend fun TopicDetailPresenter.loadMoreMyLikeRequest(userId: String?) {
    APIBuilder("api/community/user/likepostlist").apply {
        requestType = 1
        params.set("timestamp", timestamp)
        userId?.let { params.set("userId", it) }
        responseListener = object : HttpRequest.ResponseListener() {

            override suspend fun onSuccess(body: String) {
                // Resolve the generic type captured by the token subclass
                val genericSuperclass = MyPostListTypeToken().javaClass.genericSuperclass
                // For MyPostListTypeToken the first type argument is
                // ModelBaseList<ModelTopicDetailList>. The raw ModelBaseList class is used only
                // when no generic superclass is reported.
                val type: Type = genericSuperclass?.let {
                    (it as ParameterizedType).actualTypeArguments?.firstOrNull()
                } ?: BaseListViewModel.ModelBaseList::class.java
                val modelList = Gson().fromJson<
                        BaseListViewModel.ModelBaseList<ModelTopicDetailList>>(
                    body, type
                )
                // The returned timestamp becomes the cursor that the next call sends.
                timestamp = modelList.timestamp
                withContext(Dispatchers.Main) {
                    view?.showTopics(modelList.list, modelList.isNextPage)
                }
            }

            override suspend fun onFailure(statusCode: Int, msg: String, isError: Boolean) {
                withContext(Dispatchers.Main) {
                    view?.hideLoading()
                    ToastUtil.show(msg)
                }
            }

        }
    }.enqueue()
}
