/*
 * Handles the reply to the liked-posts request. Failures run LikeFailureHandler on the main
 * thread. A success is cast to a ModelBaseList and its timestamp is stored on the presenter. A
 * code-1000 list is then passed through TopicComparator, and LikeSuccessHandler runs on the main
 * thread.
 */
package com.elnonix.manga.community.fragment

import com.elnonix.manga.TopicComparator
import com.elnonix.manga.community.model.ModelTopicDetailList
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import androidx.datastore.preferences.protobuf.f0_2
import kotlin.collections.v_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.ParameterizedType

internal class LikeRequestListener(
    private val presenter: TopicDetailPresenter
) : HttpRequest.ResponseListener() {
    override suspend fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
        withContext(Dispatchers.Main) {
            LikeFailureHandler(presenter, statusCode, msg, shouldCheckNetwork).run()
        }
    }

    override suspend fun success(response: String) {
        LikeListTypeToken()
        // Resolve the response type from the token's generic superclass
        val type = LikeListTypeToken::class.java.let {
            val params = (it.genericSuperclass as ParameterizedType?)
                ?.actualTypeArguments
            // Falls back to the raw ModelBaseList class if the superclass carries no type
            // arguments.
            params?.getOrNull(0) ?: BaseListViewModel.ModelBaseList::class.java
        }
        val topicDetail = f0_2.l(response, type) as BaseListViewModel.ModelBaseList<ModelTopicDetailList>
        // This is stored before the code is checked, so the timestamp is kept even for error
        // responses.
        presenter.lastTimestamp = topicDetail.timestamp
        if (topicDetail.code == 1000) {
            // Only a code-1000 list is copied, passed with TopicComparator(presenter, 12) to
            // v_2.p, and assigned back.
            val data = topicDetail.list.toMutableList()
            v_2.p(data, TopicComparator(presenter, 12))
            topicDetail.list = data
        }
        withContext(Dispatchers.Main) {
            LikeSuccessHandler(topicDetail, presenter, this@LikeRequestListener).run()
        }
    }
}
