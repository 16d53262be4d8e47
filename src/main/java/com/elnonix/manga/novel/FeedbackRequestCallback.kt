/*
 * Reports the result of a chapter feedback request to the reader view model's apiLiveData: a
 * failure posts the message and code, and a success posts a default APIModel.
 */
package com.elnonix.manga.novel

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel

internal class FeedbackRequestCallback(
    private val model: NovelReaderViewModel
) : HttpRequest.ResponseListener() {
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        model.apiLiveData.postValue(APIModel(msg, code))
    }

    override suspend fun success(msg: String) {
        model.apiLiveData.postValue(APIModel())
    }
}
