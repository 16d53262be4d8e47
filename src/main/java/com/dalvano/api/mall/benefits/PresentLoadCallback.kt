package com.dalvano.api.mall.benefits

import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ResultInfo
import com.dalvano.api.mall.R
import com.elnonix.manga.libbase.model.fromJson
import org.json.JSONObject

class PresentLoadCallback(
    private val viewModel: PresentViewModel
) : ApiResultCode() {

    /**
     * Every failure, whether from the transport or from a non-1000 code in the body, ends up on
     * tracker.
     */
    override suspend fun failure(code: Int, msg: String, isApiError: Boolean) {
        viewModel.data.postValue(ResultInfo(msg, isApiError, code, null))
    }

    override suspend fun success(result: String) {
        // Parsing runs on the io dispatcher to keep it off the caller's thread.
        val list = withContext(Dispatchers.IO) {
            fromJson<List<ModelPresent>>(JSONObject(result).optJSONArray("list")?.toString())
        }
        viewModel.data.postValue(ResultInfo(1000, list, ""))
    }
}
