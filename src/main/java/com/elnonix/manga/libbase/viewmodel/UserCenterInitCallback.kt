package com.elnonix.manga.libbase.viewmodel

import unnamed.ApiResultCode
import unnamed.AppSettings
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import unnamed.ServerPrefs
import unnamed.SplashPrefs
import unnamed.SplashPrefs2
import unnamed.SplashPrefs3

class UserCenterInitCallback(
    private val viewModel: UserViewModel,
    private val userId: String
) : ApiResultCode() {

    override suspend fun success(s: String) {
        val data = viewModel.parseUserCenterData(s, userId)
        // The 1210 check uses a safe call, so a null plus skips it.
        if (data.plus?.code == 1210) {
            CoroutineScopes.withContext(MainDispatcherHolder.dispatcher) {
            }
        }

        // These commits run on every successful response, whatever code it carries.
        AppSettings.commitAll()
        ServerPrefs.getEditor().commit()
        SplashPrefs.getEditor().commit()
        SplashPrefs3.editor().commit()
        SplashPrefs2.getEditor().commit()
    }

    /**
     * Failures are ignored, and no settings are committed.
     */
    override suspend fun failure(code: Int, msg: String, retry: Boolean) {
    }
}
