/*
 * Handles the reply to the invite-code receive request by showing either the server's failure
 * message or the parsed reward through the fragment.
 */
package com.elnonix.manga.profile

import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.model.task.ModelReceived
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.ToastUtils
import kotlinx.coroutines.withContext

/** The answer to api/excitationsys/invitecode/receive: the invite reward the user got. */
class ReceiveInviteCallback(val fragment: ProfileFragment) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        withContext(Dispatchers.Main) { ToastUtils.show(msg) }
    }

    override suspend fun success(result: String) {
        // Parsing runs on Dispatchers.Default; only the fragment call moves to Main, where UI work
        // belongs.
        val received: ModelReceived = withContext(Dispatchers.Default) { fromJson<ModelReceived>(result) }
        withContext(Dispatchers.Main) { fragment.onInviteReceived(received) }
    }
}
