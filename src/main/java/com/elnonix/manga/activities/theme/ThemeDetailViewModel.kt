/*
 * Fetches the detail for one theme id and publishes the outcome through the inherited data
 * LiveData. A failure posts its code, message and toast flag; a success parses the JSON into
 * ThemeDetail and posts it. postValue lets the callback run off the main thread, and each call
 * starts an independent request.
 */
package com.elnonix.manga.activities.theme

import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.google.gson.reflect.TypeToken
import ua.GsonHolder
import com.elnonix.manga.libbase.http.ApiClient
import ma.ApiRequest
import j.n.a.g1.h0.ThemeDetail

class ThemeDetailViewModel: BaseViewModel<ThemeDetail>() {
    fun loadData(themeId: String) {
        val request = ApiRequest("api/new/find/book/theme/detail")
        request.addParam("themeId", themeId)
        request.callback = object : ApiClient.ApiCallback() {
            override fun onFailure(code: Int, msg: String, isShowToast: Boolean) {
                data.postValue(BaseViewModel.ResultData(code = code, message = msg, isShowToast = isShowToast))
            }

            override fun onSuccess(response: String) {
                val theme = GsonHolder.gson.fromJson<ThemeDetail>(
                    response,
                    object : TypeToken<ThemeDetail>() {}.type
                )
                // The result code is taken from the parsed response body, not from the transport.
                data.postValue(BaseViewModel.ResultData(code = theme.code, data = theme))
            }
        }
        request.execute()
    }
}
