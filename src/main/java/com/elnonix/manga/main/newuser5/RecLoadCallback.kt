package com.elnonix.manga.main.newuser5

import android.support.v4.media.session.h_2
import jsonutil.JsonUtil
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * Delivers the page load result to model.liveData; a failure carries code, message and flag but no
 * data.
 */
class RecLoadCallback(val model: NewUserRec5ViewModel) :
    HttpRequest.ResponseListener() {

    override suspend fun failure(code: Int, msg: String, error: Boolean) {
        model.liveData.i(
            BaseViewModel.ModelData(
                code,
                null,
                msg,
                error
            )
        )
    }

    override suspend fun success(str: String) {
        // The anonymous TypeToken's generic superclass yields ModelRec; the raw class is the
        // fallback when no type argument is found.
        val genericSuperclass =
            object : JsonUtil.TypeToken<NewUserRec5ViewModel.ModelRec>() {}.javaClass.genericSuperclass
        val type = genericSuperclass?.let { (it as ParameterizedType).actualTypeArguments?.firstOrNull() }
            ?: NewUserRec5ViewModel.ModelRec::class.java
        val result = h_2.i(JsonUtil.moshi, type, str) as NewUserRec5ViewModel.ModelRec
        model.liveData.i(
            BaseViewModel.ModelData(
                result.code,
                result
            )
        )
    }

}
