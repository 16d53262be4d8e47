/*
 * Parses a recommendation reply to ModelRec on AppDispatchers.background and publishes it through
 * the view model's result with the model's own code. A failure publishes the code, message and
 * retryable flag instead.
 */
package com.elnonix.manga.increase.newuser5

import com.elnonix.manga.increase.newuser5.NewUserRec5ViewModel.ModelRec
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.ResultInfo

class LoadDataCallback(val viewModel: NewUserRec5ViewModel) : ApiResultCode() {
    override suspend fun success(result: String) {
        val model = withContext(AppDispatchers.background) {
            result.parseJson<ModelRec>()
        }
        viewModel.result.value = ResultInfo(model.code, model)
    }

    override suspend fun failure(code: Int, message: String, retryable: Boolean) {
        viewModel.result.value = ResultInfo(code, message = message, retryable = retryable)
    }

}
