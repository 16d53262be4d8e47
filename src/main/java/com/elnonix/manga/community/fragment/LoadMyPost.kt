/*
 * Requests the post list from api/community/user/postlist using the presenter's timestamp and an
 * optional user ID. The response listener parses the reply into a ModelTopicDetail and passes its
 * subject and four lists to the presenter's view on the main thread.
 */
package com.elnonix.manga.community.fragment

import androidx.datastore.preferences.protobuf.GsonHelper
import com.elnonix.manga.community.model.ModelTopicDetail
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import java.lang.reflect.ParameterizedType
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TopicDetailPresenter.loadMyPost(userId: String?) {
    APIBuilder("api/community/user/postlist").apply {
        cacheMode = 1
        params["timestamp"] = this@loadMyPost.timestamp
        // The userId parameter is added only when it is non-null, so a null caller sends just the
        // timestamp.
        userId?.let { params["userId"] = it }
        responseListener = object : HttpRequest.ResponseListener() {
            override suspend fun handleResponse(response: String) {
                // The anonymous TypeToken subclass has a parameterized generic superclass whose
                // first type argument is ModelTopicDetail. The plain class is the fallback.
                val genericSuperclass = object : TypeToken<ModelTopicDetail>() {}.javaClass.genericSuperclass
                val type = genericSuperclass?.let {
                    (it as ParameterizedType).actualTypeArguments?.firstOrNull()
                } ?: ModelTopicDetail::class.java
                val topicDetail = GsonHelper.fromJson<ModelTopicDetail>(response, type)
                withContext(Dispatchers.Main) {
                    // If the view is null, the parsed result is dropped without effect.
                    this@loadMyPost.view?.showTopicDetail(
                        topicDetail.subject,
                        topicDetail.list,
                        topicDetail.hotList,
                        topicDetail.topList,
                        topicDetail.recommendList
                    )
                }
            }
        }
    }.call()
}
