/*
 * Handles a list response for TopicDetailPresenter. It converts the JSON into a ModelBaseList,
 * stores the timestamp on the presenter and drops matching entries. On the main thread it then
 * shows the list, shows an empty state, or stops load-more and toasts the message.
 */
package com.elnonix.manga.community.fragment

import ae.SendClickListener
import com.elnonix.manga.community.model.ModelTopicDetailList
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.withContext
import unnamed.ToastUtil
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class MyLikeListListener(private val presenter: TopicDetailPresenter) : HttpRequest.ResponseListener() {
    override suspend fun failure(code: Int, msg: String, isRespOk: Boolean) {
        withContext(kotlinx.coroutines.Dispatchers.Main) {
            presenter.getView()?.stopLoadMore()
            ToastUtil.showToast(msg)
        }
    }

    override suspend fun success(element: String) {
        val genericSuperclass = ModelBaseListTypeToken().javaClass.genericSuperclass
        // Reads the type argument captured by the token subclass, falling back to the raw
        // ModelBaseList class when the superclass isn't parameterized.
        val type: Type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
            ?: BaseListViewModel.ModelBaseList::class.java
        @Suppress("UNCHECKED_CAST")
        val model = androidx.datastore.preferences.protobuf.f0_2.l(element, type)
            as BaseListViewModel.ModelBaseList<ModelTopicDetailList>
        // This is set before the code is checked, so lastTime advances even for empty or failing
        // responses.
        presenter.lastTime = model.timestamp
        if (model.code == 1000) {
            val list = model.list.toMutableList()
            list.removeAll(SendClickListener(presenter, 25))
            model.list = list
        }
        withContext(kotlinx.coroutines.Dispatchers.Main) {
            when (model.code) {
                1000 -> {
                    presenter.getView()?.showMyLikeList(model.list, model.hasNext)
                }

                1502 -> {
                    presenter.getView()?.showEmpty()
                }

                else -> {
                    failure(model.code, model.msg ?: "", false)
                }
            }
        }
    }
}
