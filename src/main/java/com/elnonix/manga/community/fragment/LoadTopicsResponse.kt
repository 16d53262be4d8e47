/*
 * Handles the subject-detail reply for a TopicDetailPresenter. On code 1000 it stores the next
 * timestamp, removes posts whose author is a shielded user or whose ID is shielded content, and
 * shows the result on the main thread. Any other code goes to onFailure, which shows a toast and
 * reports to the view.
 */
package com.elnonix.manga.community.fragment

import androidx.datastore.preferences.protobuf.GsonHelper
import com.elnonix.manga.community.model.ModelTopicDetail
import com.elnonix.manga.community.model.ModelTopicDetailList
import com.elnonix.manga.libbase.http.HttpRequest
import java.lang.reflect.ParameterizedType
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtil

class LoadTopicsResponse(private val presenter: TopicDetailPresenter) :
    HttpRequest.ResponseListener() {
    override suspend fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        withContext(Dispatchers.Main) {
            ToastUtil.show(msg)
            presenter.view?.loadFailed(msg, code, shouldCheckNetwork)
            // Only code 1504 gets this extra callback, and it comes after loadFailed has already
            // been called.
            if (code == 1504) {
                presenter.view?.onTopicInvalid()
            }
        }
    }

    override suspend fun handleResponse(response: String) {
        // Resolve the model type from the captured type argument, falling back to the class itself
        val genericSuperclass = object : TypeToken<ModelTopicDetail>() {}.javaClass.genericSuperclass
        val type = genericSuperclass?.let {
            (it as ParameterizedType).actualTypeArguments?.firstOrNull()
        } ?: ModelTopicDetail::class.java
        val topicDetail = GsonHelper.fromJson<ModelTopicDetail>(response, type)
        if (topicDetail.code == 1000) {
            // A missing timestamp falls back to "0", the same value loadTopics resets to.
            presenter.nextTimestamp = topicDetail.timestamp ?: "0"
            // The list is copied so removeAll works even when the parsed list is read-only, and a
            // null list becomes empty.
            val list: MutableList<ModelTopicDetailList> =
                topicDetail.list?.toMutableList() ?: ArrayList()
            // Drop items from shielded users or shielded contents
            list.removeAll {
                presenter.shieldedUsers.contains(it.userId) || presenter.shieldedContents.contains(it.id)
            }
            topicDetail.list = list
            return withContext(Dispatchers.Main) {
                presenter.view?.showTopicDetail(
                    topicDetail.subject,
                    topicDetail.list,
                    topicDetail.hotList,
                    topicDetail.topList,
                    topicDetail.recommendList
                )
            }
        } else {
            // A null message is passed on as an empty string.
            onFailure(topicDetail.code, topicDetail.msg ?: "", false)
        }
    }
}
