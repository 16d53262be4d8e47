package com.elnonix.manga.libbase.viewmodel

import com.elnonix.manga.payment.LossSubscriptionActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.ServerPrefs

class UserCenterInitCallback(
    private val viewModel: UserViewModel,
    private val userId: String
) : ApiResultCode() {

    override suspend fun success(s: String) {
        val data = viewModel.parseUserCenterData(s, userId)
        // The 1210 check uses a safe call, so a null plus skips it: the subscription was lost.
        if (data.plus?.code == 1210) {
            withContext(Dispatchers.Main) {
                LossSubscriptionActivity.start(AppContext.get())
            }
        }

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
