/*
 * Loads the next page of a user's own posts, in the same way as the liked-post loader. The
 * timestamp cursor and the optional userId go out as parameters. A successful body is parsed into
 * a list model whose timestamp replaces the cursor, and its items reach the view on the main
 * thread. On failure the loading indicator is hidden and the server message is toasted.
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

suspend fun TopicDetailPresenter.loadMoreMyPostRequest(userId: String?) {
    APIBuilder("api/community/user/postlist").apply {
        requestType = 1
        params.set("timestamp", timestamp)
        // When userId is null, the parameter is left out of the request.
        userId?.let { params.set("userId", it) }
        responseListener = object : HttpRequest.ResponseListener() {

            override suspend fun onFailure(statusCode: Int, msg: String, isError: Boolean) {
                withContext(Dispatchers.Main) {
                    view?.hideLoading()
                    ToastUtil.show(msg)
                }
            }

            override suspend fun onSuccess(body: String) {
                // Resolve the generic type captured by the token subclass
                val genericSuperclass = MyPostListTypeToken().javaClass.genericSuperclass
                val type: Type = genericSuperclass?.let {
                    (it as ParameterizedType).actualTypeArguments?.firstOrNull()
                } ?: BaseListViewModel.ModelBaseList::class.java
                val modelList = Gson().fromJson<BaseListViewModel.ModelBaseList<ModelTopicDetailList>>(
                    body, type
                )
                timestamp = modelList.timestamp
                // View calls are wrapped in Dispatchers.Main, so they run on the UI thread
                // whatever context invoked the callback.
                withContext(Dispatchers.Main) {
                    view?.showTopics(modelList.list, modelList.isNextPage)
                }
            }
        }
    }.enqueue()
}
