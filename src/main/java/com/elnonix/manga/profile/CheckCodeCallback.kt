package com.elnonix.manga.profile

import com.elnonix.manga.increase.invite.InviteViewModel
import com.elnonix.manga.libbase.http.HttpApiBuilder
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import kotlinx.coroutines.withContext

class CheckCodeCallback(val fragment: ProfileFragment, val inviteCode: String?) : ApiResultCode() {

    override suspend fun failure(errorCode: Int, msg: String, isShowLoading: Boolean) {
        CoroutineScopes.withContext(IoDispatcher.dispatcher, ProfileFragmentCheckCodeFailure(fragment, msg))
    }

    override suspend fun success(body: String?) {
        val obj = CoroutineScopes.withContext(AppDispatchers.background, CheckCodeFromJson(body))
        // Only code 1000 branches on type, 1118 has its own handler, and every other code goes
        // through failure.
        if (obj.code == 1000) {
            when (obj.type) {
                2 -> CoroutineScopes.withContext(IoDispatcher.dispatcher, ReceiveFreeCode(
                    fragment,
                    inviteCode
                ))
                3 -> (fragment.inviteViewModel as InviteViewModel).getBook(inviteCode)
                else -> {
                    // Any unlisted type posts a receive request, and inviteCode is sent only when
                    // non-null.
                    HttpApiBuilder("api/excitationsys/invitecode/receive").apply {
                        inviteCode?.let {
                            params["inviteCode"] = it
                        }
                        params["lang"] = 1
                        callback = ReceiveInviteCallback(fragment)
                        post()
                    }
                }
            }
        } else if (obj.code == 1118) {
            CoroutineScopes.withContext(IoDispatcher.dispatcher, ProfileFragmentCheckCodeSuccess2(fragment))
        } else {
            // failure needs a non-null message, so a missing msg becomes an empty string.
            failure(obj.code, obj.msg ?: "", false)
        }
    }
}
