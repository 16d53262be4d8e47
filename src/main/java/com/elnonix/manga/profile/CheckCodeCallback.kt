package com.elnonix.manga.profile

import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.fromJson
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import kotlinx.coroutines.withContext

/**
 * The answer to api/excitationsys/invitecode/type: what kind of code the user entered. A free code
 * (type 2) is redeemed, a friend's book code (type 3) looks up the friend's books, and any other
 * type is received as an invite code.
 */
class CheckCodeCallback(val fragment: ProfileFragment, val inviteCode: String?) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        // The request layer hands every code but 1000 to failure, 1118 included.
        if (code == 1118) {
            withContext(Dispatchers.Main) { fragment.showCodeLimited() }
            return
        }
        withContext(Dispatchers.Main) { fragment.showCodeCheckFailure(msg) }
    }

    override suspend fun success(result: String) {
        val checkResult = withContext(Dispatchers.Default) { fromJson<ProfileFragment.CodeCheckResult>(result) }
        // Only code 1000 branches on type, 1118 has its own handler, and every other code goes
        // through failure.
        if (checkResult.code == 1000) {
            when (checkResult.type) {
                2 -> withContext(Dispatchers.IO) { fragment.receiveFreeCode(inviteCode) }
                3 -> fragment.inviteViewModel.getBook(inviteCode ?: "")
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
        } else if (checkResult.code == 1118) {
            withContext(Dispatchers.Main) { fragment.showCodeLimited() }
        } else {
            // failure needs a non-null message, so a missing msg becomes an empty string.
            failure(checkResult.code, checkResult.msg ?: "", false)
        }
    }
}
