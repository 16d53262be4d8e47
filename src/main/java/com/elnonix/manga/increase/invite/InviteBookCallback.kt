package com.elnonix.manga.increase.invite

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import kotlinx.coroutines.withContext
import unnamed.ResultInfo

/**
 * API callback handler that processes the book response of the invite page.
 *
 * Parses a [ModelInvite] object from the JSON response and publishes
 * the result to the [InviteViewModel] network operation result state.
 *
 * @param viewModel The ViewModel that owns the network result state objects.
 */
class InviteBookCallback(private val viewModel: InviteViewModel) : ApiResultCode() {
    override suspend fun success(resultJson : String) {
        // Parsing runs off the caller's dispatcher; posting runs afterwards.
        val model = CoroutineScopes.withContext(AppDispatchers.background) {
            Gson().fromJson(resultJson, ModelInvite::class.java)
        }
        // The body's code is passed through unchecked, so observers must inspect code before
        // trusting data.
        viewModel.loadingState.postValue(
            ResultInfo(
                code = model.code,
                data = model
            )
        )
    }

    override suspend fun failure(errorCode : Int, msg : String?, throwError: Boolean) {
        // Posts no data, only the code and msg (which may be null); throwError is ignored.
        viewModel.loadingState.postValue(
            ResultInfo(
                code = errorCode,
                message = msg
            )
        )
    }
}
