/*
 * Turns the raw response of a present list request into a ResultInfo posted to the state holder's
 * tracker. Code 1000 posts the parsed list. Any other code, or a transport failure, posts the code
 * and message.
 */
package com.dalvano.api.mall.benefits

import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.AppDispatchers
import unnamed.CoroutineScopes
import unnamed.ResultInfo
import unnamed.StateHolder
import unnamed.StringResourceIds2

class PresentLoadCallback(
    private val viewModel: StateHolder
) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, isApiError: Boolean) {
        viewModel.tracker.postValue(ResultInfo(code, msg = msg, isApiError = isApiError))
    }

    override suspend fun success(result: String) {
        // Parsing runs on the io dispatcher, off the caller's context.
        val model = CoroutineScopes.withContext(AppDispatchers.io) { parseBaseList(result) }
        if (model.code == 1000) {
            viewModel.tracker.postValue(ResultInfo(payload = model.list))
        } else {
            // A missing message falls back to the network-error string, and isApiError is reported
            // as false.
            failure(model.code, model.msg ?: AppContext.get().getString(
                StringResourceIds2.error_load_data_network), false)
        }
    }
}
