/*
 * Adds a receive action to RegressVM as an extension function, so it uses that ViewModel's
 * coroutine scope and receiveLiveData. It sends the gift type and id together with the same
 * groupIds list that loadDetail sends. It then decodes the response through ReceiveTypeToken. On
 * success it credits the returned diamond amount to the app-wide UserViewModel before posting the
 * result.
 */
package com.elnonix.manga.explore.regress

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.JsonUtils
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

fun RegressVM.receive(type: Int, id: String) {
    viewModelScope.launch(Dispatchers.IO) {
        APIBuilder("api/new/regressgifts/receive").apply {
            params["type"] = type
            params["id"] = id
            params["groupIds"] = arrayListOf(BaseApp.get().variation.toString())
            listener = object : HttpRequest.ResponseListener() {
                // A failed request posts a fresh ModelRegressReceive that holds only the error
                // code and message, so diamond stays 0.
                override suspend fun failure(error: Int, message: String, isCache: Boolean) {
                    receiveLiveData.postValue(
                        RegressVM.ModelRegressReceive()
                            .apply {
                                this.code = error
                                this.msg = message
                            })
                }

                override suspend fun success(json: String) {
                    // Resolve the generic type from the token's superclass
                    val genericSuperclass = ReceiveTypeToken::class.java.genericSuperclass
                    // The token's parameterized superclass yields the exact response type. The raw
                    // class is used only when no type argument is found.
                    val dataType: Type =
                        (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                            ?: RegressVM.ModelRegressReceive::class.java
                    val receive = JsonUtils.moshi
                        .adapter<RegressVM.ModelRegressReceive>(dataType)
                        .fromJson(json) as RegressVM.ModelRegressReceive
                    if (receive.isSuccess) {
                        // UserViewModel comes from AppViewModelStore.store and not from this
                        // ViewModel's owner, so the gems go to the instance shared across screens.
                        // ViewModelProvider creates it with the application factory if it does not
                        // exist yet.
                        ViewModelProvider(
                            AppViewModelStore.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                        ).get(UserViewModel::class.java).addGems(receive.diamond)
                    }
                    // Posted for both successful and unsuccessful bodies, so observers must check
                    // isSuccess. Any gem credit has already been applied at this point.
                    receiveLiveData.postValue(receive)
                }
            }
        }.post()
    }
}
