package com.elnonix.manga.community.fragment.following

import com.google.gson.Gson
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtil

class FollowsResponseListener(
    private val presenter: FollowingPresenter
) : HttpRequest.ResponseListener() {

    override suspend fun success(response: String) {
        APIModelTypeToken()
        val genericSuperclass = APIModelTypeToken::class.java.genericSuperclass
        // Falls back to the raw model class when the token carries no type argument
        val type: Type = genericSuperclass?.let {
            (it as ParameterizedType).actualTypeArguments?.firstOrNull()
        } ?: APIModel::class.java
        val result = Gson().fromJson<APIModel>(response, type)
        // Any code above 1000 counts as a failure and goes to failure, with the server message
        // or a generic network error when msg is null.
        if (result.code > 1000) {
            failure(result.code, result.msg ?: BaseApp.Companion.getInstance().getString(R.string.error_load_data_network), false)
            return
        }

        // The reload runs on the main thread, only after a successful response.
        withContext(Dispatchers.Main) {
            presenter.loadData()
        }
    }

    override suspend fun failure(code: Int, msg: String, flag: Boolean) {
        // Progress is hidden and the toast is shown on the main thread. A missing view skips only
        // the hide.
        withContext(Dispatchers.Main) {
            presenter.getView()?.hideProgress()
            ToastUtil.show(msg)
        }
    }
}
