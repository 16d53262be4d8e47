/*
 * Handles the response to the recommended-book page request that
 * NewUserRecommendViewModel.loadData starts. On success, it parses the body into ModelRec, using
 * the type argument of LoadDataResultType. It then posts the model with its own code to the view
 * model's data LiveData. On failure, it posts a result that holds only the code, the message and
 * the error flag.
 */
package com.elnonix.manga.main

import json.JsonHelper

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseViewModel

import java.lang.reflect.ParameterizedType

class LoadDataRequest(
    private val viewModel: NewUserRecommendViewModel
) : HttpRequest.ResponseListener() {
    override suspend fun failure(code: Int, msg: String, isError: Boolean) {
        // postValue works from any thread, and loadData launches the request on Dispatchers.IO.
        viewModel.data.postValue(
            BaseViewModel.ModelResult(code, msg = msg, isError = isError)
        )
    }

    override suspend fun success(response: String) {
        // Resolve the generic type captured by the token class
        val genericSuperclass = LoadDataResultType::class.java.genericSuperclass
        // Takes the first type argument of LoadDataResultType's generic superclass, which is
        // ModelRec. If no argument is found, it falls back to the raw ModelRec class.
        val type = genericSuperclass?.let {
            (it as ParameterizedType).actualTypeArguments?.firstOrNull()
        }
        val model = JsonHelper.moshi
            .adapter<NewUserRecommendViewModel.ModelRec>(type ?: NewUserRecommendViewModel.ModelRec::class.java)
            .fromJson(response) as NewUserRecommendViewModel.ModelRec
        viewModel.data.postValue(
            BaseViewModel.ModelResult(model.code, model)
        )
    }

}
