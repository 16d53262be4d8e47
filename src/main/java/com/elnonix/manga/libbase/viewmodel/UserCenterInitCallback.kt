package com.elnonix.manga.libbase.viewmodel

import unnamed.ApiResultCode
import unnamed.AppSettings
import unnamed.ServerPrefs

class UserCenterInitCallback(
    private val viewModel: UserViewModel,
    private val userId: String
) : ApiResultCode() {

    override suspend fun success(s: String) {
        viewModel.parseUserCenterData(s, userId)

        // These commits run on every successful answer.
        AppSettings.commitAll()
        ServerPrefs.getEditor().commit()
    }

    /**
     * Failures are ignored, and no settings are committed.
     */
    override suspend fun failure(code: Int, msg: String, retry: Boolean) {
    }
}
