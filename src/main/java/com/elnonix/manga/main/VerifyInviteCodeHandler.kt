package com.elnonix.manga.main

import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.model.init.ModelInviteCode
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks an invite code with the server. Only an explicit "cannot be received" result acts: the
 * code is dropped from the stored invite code that the enter-invite-code dialog offers. Failures
 * leave it untouched.
 */
class VerifyInviteCodeHandler(private val inviteCode: String) : ApiResultCode() {
    override suspend fun success(result: String) {
        val model = withContext(Dispatchers.IO) {
            result.fromJson<ModelInviteCode>()
        }
        if (!model.inviteReceive && AppConfig.inviteCode == inviteCode) {
            AppConfig.inviteCode = ""
        }
    }

    override suspend fun failure(code: Int, msg: String, checkNetwork: Boolean) {
        // ignore
    }
}
