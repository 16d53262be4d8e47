package com.dalvano.api.mall.home

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.dalvano.api.mall.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.elnonix.manga.libbase.viewmodel.BaseViewModel

class MallViewModel : BaseViewModel<ModelMallRecommend>() {
    fun loadData(mallType: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            val builder = APIBuilder("api/store/goods/recommend")
            builder.params["mallType"] = mallType
            builder.callback = object : HttpRequest.ResponseCallback() {
                override suspend fun onSuccess(value: String) {
                    val bean = fromJson<ModelMallRecommend>(value)
                    if (bean.code == 1000) {
                        // Put an entry with id 0 and the "all" label at index 0, so it always
                        // shows before the server's plates. This needs plates to be a mutable
                        // list.
                        bean.plates.add(
                            0,
                            ModelPlate(
                                0,
                                AppContext.get().getString(R.string.all)
                            )
                        )
                        // The provider is owned by the application, so this updates the app-wide
                        // UserViewModel rather than one tied to this screen.
                        ViewModelProvider(
                            AppContext.application,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        )
                            .get(UserViewModel::class.java)
                            .updateUserInfo(
                                bean.info.id,
                                bean.info.name
                            )
                        // postValue is used because it can be called from any thread.
                        result.postValue(
                            LoadState(
                                data = bean
                            )
                        )
                    } else {
                        // Any code other than 1000 goes through the same error path. If the server
                        // sends no message, the generic network error text is used, and relogin is
                        // false.
                        onError(
                            bean.code,
                            bean.message
                                ?: AppContext.get()
                                    .getString(R.string.error_load_data_network),
                            false
                        )
                    }
                }

                override suspend fun onError(code: Int, msg: String?, relogin: Boolean) {
                    result.postValue(
                        LoadState(
                            code = code,
                            msg = msg,
                            repeat = relogin
                        )
                    )
                }
            }
            // Send the request only after the callback is attached.
            builder.post()
        }
    }
}
