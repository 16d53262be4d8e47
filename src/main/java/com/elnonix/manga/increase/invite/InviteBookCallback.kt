package com.elnonix.manga.increase.invite

import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import kotlinx.coroutines.withContext
import lib.manga.app.data.reward.DataResult

/**
 * API callback handler that processes the book response of the invite page.
 *
 * Parses a [ModelInvite] object from the JSON response and publishes
 * the result to the [InviteViewModel] network operation result state.
 *
 * @param viewModel The ViewModel that owns the network result state objects.
 */
class InviteBookCallback(private val viewModel: InviteViewModel) : ApiResultCode() {
    override suspend fun success(result: String) {
        // Parsing runs off the caller's dispatcher; posting runs afterwards.
        val model = withContext(Dispatchers.Default) {
            fromJson<ModelInvite>(result)
        }
        // The body's code is passed through unchecked, so observers must inspect code before
        // trusting data.
        viewModel.loadingState.postValue(
            DataResult(
                code = model.code,
                data = model
            )
        )
    }

    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        // Posts no data, only the code and msg; shouldCheckNetwork is ignored.
        viewModel.loadingState.postValue(
            DataResult(
                code = code,
                msg = msg
            )
        )
    }
}
