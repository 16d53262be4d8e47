/*
 * Reports a nickname uniqueness check to AccountEditViewModel: success posts the checked name with
 * the server's nickNameUnique flag, an invalid login posts true to loginInvalid, and failures are
 * dropped silently.
 */
package com.elnonix.manga.profile.setting

import org.json.JSONObject
import unnamed.ApiResultCode

internal class NickNameCheckCallback(
    private val viewModel: AccountEditViewModel,
    private val nickName: String
) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, showError: Boolean) {}

    override suspend fun loginInvalid() {
        super.loginInvalid()
        viewModel.loginInvalid.postValue(true)
    }

    override suspend fun success(data: String) {
        // JSONObject.getBoolean throws if the key is missing or not a boolean.
        val nickNameUnique = JSONObject(data).getBoolean("nickNameUnique")
        viewModel.checkNameResult.postValue(
            AccountEditViewModel.CheckName(nickName, nickNameUnique)
        )
    }
}
