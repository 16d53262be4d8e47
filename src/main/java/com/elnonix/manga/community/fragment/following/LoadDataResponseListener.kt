/*
 * Receives the following-list response: on success it resolves the model type, converts the body
 * to ModelFollowing, saves its timestamp on the presenter, filters the list, and updates the view
 * on the main thread; on failure it reports the error, shows a toast and hides progress.
 */
package com.elnonix.manga.community.fragment.following

import androidx.datastore.preferences.protobuf.f0_2
import com.elnonix.manga.community.model.ModelFollowing
import com.elnonix.manga.libbase.http.HttpRequest
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtil

class LoadDataResponseListener(private val presenter: FollowingPresenter) :
    HttpRequest.ResponseListener() {

    override suspend fun success(response: String) {
        // Reads ModelFollowing back from the token's generic superclass, and falls back to the
        // class itself if none is found.
        val genericSuperclass = LoadDataTypeToken().javaClass.genericSuperclass
        val type: Type = genericSuperclass?.let {
            (it as ParameterizedType).actualTypeArguments?.firstOrNull()
        } ?: ModelFollowing::class.java
        val data = f0_2.l(response, type) as ModelFollowing

        // A missing timestamp is stored as an empty string.
        presenter.timestamp = data.timestamp ?: ""
        // A null list becomes empty before the entries the presenter flags are removed.
        data.list = (data.list?.toMutableList() ?: mutableListOf()).apply {
            removeAll { presenter.shouldRemove(it) }
        }
        withContext(Dispatchers.Main) {
            presenter.getView()?.onFollowingLoaded(data)
            presenter.getView()?.hideProgress()
        }
    }

    override suspend fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
        withContext(Dispatchers.Main) {
            presenter.getView()?.loadFailed(msg, statusCode, shouldCheckNetwork)
            ToastUtil.show(msg)
            presenter.getView()?.hideProgress()
        }
    }
}
