/*
 * Handles the post-list reply. Failures run PostFailureHandler on the main thread. A success is
 * cast to a ModelBaseList, its timestamp is stored on the presenter, and PostSuccessHandler shows
 * it on the main thread. Unlike the like listener, this code never checks the response code.
 */
package com.elnonix.manga.community.fragment

import com.elnonix.manga.community.model.ModelTopicDetailList
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import androidx.datastore.preferences.protobuf.f0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.ParameterizedType

internal class PostRequestListener(
    private val presenter: TopicDetailPresenter
) : HttpRequest.ResponseListener() {
    override suspend fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
        withContext(Dispatchers.Main) {
            PostFailureHandler(presenter, statusCode, msg, shouldCheckNetwork).run()
        }
    }

    override suspend fun success(response: String) {
        PostListTypeToken()
        // Resolve the response type from the token's generic superclass
        val type = PostListTypeToken::class.java.let {
            val params = (it.genericSuperclass as ParameterizedType?)
                ?.actualTypeArguments
            // Falls back to the raw ModelBaseList class if the superclass carries no type
            // arguments.
            params?.getOrNull(0) ?: BaseListViewModel.ModelBaseList::class.java
        }
        val topicDetail = f0_2.l(response, type) as BaseListViewModel.ModelBaseList<ModelTopicDetailList>
        // The timestamp is stored whatever the response code is.
        presenter.lastTimestamp = topicDetail.timestamp
        withContext(Dispatchers.Main) {
            PostSuccessHandler(presenter, topicDetail).run()
        }
    }
}
