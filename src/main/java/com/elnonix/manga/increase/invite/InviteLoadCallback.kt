package com.elnonix.manga.increase.invite

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import kotlinx.coroutines.withContext
import unnamed.ResultInfo

/**
 * API callback handler that processes the invite-load API response.
 *
 * Parses a [ModelInvite] object from the JSON response and publishes
 * the result to the [InviteViewModel] network result state.
 *
 * @param viewModel The ViewModel that owns the network result state objects.
 */
class InviteLoadCallback(private val viewModel: InviteViewModel) : ApiResultCode() {
    override suspend fun success(resultJson : String) {
        // Parsing runs off the caller's dispatcher before the result is posted.
        val model = CoroutineScopes.withContext(AppDispatchers.background) {
            Gson().fromJson(resultJson, ModelInvite::class.java)
        }
        // model.code is forwarded as-is, so a non-success body still arrives with data set.
        viewModel.inviteData.postValue(
            ResultInfo(
                code = model.code,
                data = model
            )
        )
    }

    override suspend fun failure(errorCode : Int, msg : String?, throwError: Boolean) {
        // Carries no data; throwError is ignored.
        viewModel.inviteData.postValue(
            ResultInfo(
                code = errorCode,
                message = msg
            )
        )
    }
}
