/*
 * Turns the page response into a Result posted to the view model's data.
 */
package com.elnonix.manga.main.newuser5

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.BaseViewModel

/**
 * Delivers the page load result to model.data; a failure carries code, message and flag but no
 * data.
 */
class RecLoadCallback(val model: NewUserRec5ViewModel) :
    HttpRequest.ResponseListener() {

    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        model.data.postValue(
            BaseViewModel.Result(
                code,
                null,
                msg,
                shouldCheckNetwork
            )
        )
    }

    /**
     * The parsed model is posted even when its code signals an error; a null msg becomes an empty
     * string and the network flag is false.
     */
    override suspend fun success(result: String) {
        val rec = fromJson<NewUserRec5ViewModel.ModelRec>(result)
        model.data.postValue(
            BaseViewModel.Result(
                rec.code,
                rec,
                rec.msg ?: "",
                false
            )
        )
    }

}
