package com.elnonix.manga.increase.invite

import com.google.gson.Gson
import com.elnonix.manga.libbase.model.APIModel
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import kotlinx.coroutines.withContext

/**
 * API callback handler that processes the invite-upload API response.
 *
 * Parses a generic [APIModel] from the JSON response and publishes
 * the result to the [InviteViewModel] upload network result state.
 *
 * @param viewModel The ViewModel that owns the network result state objects.
 */
class InviteUploadCallback(private val viewModel: InviteViewModel) : ApiResultCode() {
    override suspend fun success(resultJson : String) {
        val model = withContext(Dispatchers.Default) {
            Gson().fromJson(resultJson, APIModel::class.java)
        }
        // Posted without checking the body's code; observers decide success.
        viewModel.uploadResult.postValue(model)
    }

    override suspend fun failure(errorCode : Int, msg : String, throwError: Boolean) {
        // Message comes first, then code. A null msg is passed through unchanged.
        viewModel.uploadResult.postValue(APIModel(
            msg,
            errorCode
        ))
    }
}
