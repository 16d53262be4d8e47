package com.elnonix.manga.increase.invite

import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import kotlinx.coroutines.withContext
import lib.manga.app.data.reward.DataResult

/**
 * API callback handler that processes the invite-load API response.
 *
 * Parses a [ModelInvite] object from the JSON response and publishes
 * the result to the [InviteViewModel] network result state.
 *
 * @param viewModel The ViewModel that owns the network result state objects.
 */
class InviteLoadCallback(private val viewModel: InviteViewModel) : ApiResultCode() {
    override suspend fun success(result: String) {
        // Parsing runs off the caller's dispatcher before the result is posted.
        val model = withContext(Dispatchers.Default) {
            fromJson<ModelInvite>(result)
        }
        // model.code is forwarded as-is, so a non-success body still arrives with data set.
        viewModel.inviteData.postValue(
            DataResult(
                code = model.code,
                data = model
            )
        )
    }

    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        // Carries no data; shouldCheckNetwork is ignored.
        viewModel.inviteData.postValue(
            DataResult(
                code = code,
                msg = msg
            )
        )
    }
}
