package com.elnonix.manga.profile

import com.elnonix.manga.model.task.ModelReceived
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import kotlinx.coroutines.withContext

class ReceiveInviteCallback(val fragment: ProfileFragment) : ApiResultCode() {

    override suspend fun failure(errorCode: Int, msg: String, isShowLoading: Boolean) {
        CoroutineScopes.withContext(IoDispatcher.dispatcher, ProfileFragmentReceiveInviteFailure(msg))
    }

    override suspend fun success(body: String?) {
        // Parsing runs on the background dispatcher, and only the parsed result is handed to the
        // fragment.
        val obj: ModelReceived = CoroutineScopes.withContext(AppDispatchers.background, ReceiveInviteFromJson(body))
        CoroutineScopes.withContext(IoDispatcher.dispatcher, ProfileFragmentReceiveInviteSuccess(fragment, obj))
    }
}
