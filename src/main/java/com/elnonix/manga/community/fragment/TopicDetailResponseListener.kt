/*
 * Handles the topic detail response for a TopicDetailPresenter. The body is parsed into
 * ModelTopicDetail, and only code 1000 counts as success. On success the presenter's lastTimestamp
 * is updated, entries with status 0 are dropped and the rest are shown. Any other code goes to
 * onFailure with the server message, or an empty string if there is none.
 */
package com.elnonix.manga.community.fragment

import com.google.gson.Gson
import com.elnonix.manga.community.model.ModelTopicDetail
import com.elnonix.manga.libbase.http.HttpRequest
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtil

class TopicDetailResponseListener(private val presenter: TopicDetailPresenter) : HttpRequest.ResponseListener() {
    override suspend fun onSuccess(body: String) {
        // Resolve the generic type captured by the token subclass
        val genericSuperclass = TopicDetailTypeToken().javaClass.genericSuperclass
        val type: Type = genericSuperclass?.let {
            (it as ParameterizedType).actualTypeArguments?.firstOrNull()
        } ?: ModelTopicDetail::class.java
        val model = Gson().fromJson<ModelTopicDetail>(
            body,
            type
        )

        if (model.code == 1000) {
            presenter.lastTimestamp = model.timestamp ?: "0"
            // For example, statuses [1, 0, 2] leave two items. A null list becomes an empty
            // mutable list, so showTopics gets a list rather than null.
            model.list = model.list?.toMutableList()?.apply {
                removeAll { it.status == 0 }
            } ?: mutableListOf()
            withContext(Dispatchers.Main) {
                presenter.view
                    ?.showTopics(model.list, model.isNextPage)
            }
        } else {
            onFailure(model.code, model.message ?: "", false)
        }
    }

    override suspend fun onFailure(statusCode: Int, msg: String, isError: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.view?.hideLoading()
            ToastUtil.show(msg)
            // Code 1504 also switches the view to its empty state after the toast.
            if (statusCode == 1504) {
                presenter.view?.showEmpty()
            }
        }
    }
}
