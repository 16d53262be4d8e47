package com.elnonix.manga.profile.personal

import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.StringResourceIds

class ChangeFollowerCallback(
    private val userId: String,
    private val viewModel: PersonalDetailViewModel,
    private val followType: Int
) : ApiResultCode() {

    /**
     * Results are delivered with postValue, which can be called from any thread. The request
     * reaches success only with code 1000, so every success is a changed follow state.
     */
    override suspend fun success(result: String) {
        viewModel.followResult.postValue(PersonalDetailViewModel.FollowResult(1000, followType))
    }

    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        // A blank server message is replaced with the generic network error text.
        val message = msg.ifBlank { AppContext.get().getString(StringResourceIds.error_load_data_network) }
        viewModel.followResult.postValue(PersonalDetailViewModel.FollowResult(code, followType, message))
    }

    override suspend fun loginInvalid() {
        super.loginInvalid()
        // An invalid login is reported to observers as code 1101.
        viewModel.followResult.postValue(PersonalDetailViewModel.FollowResult(1101, followType))
    }
}
