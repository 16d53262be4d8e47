package com.elnonix.manga.main

import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckPlayUpdateCallback(val viewModel: MainViewModel) : ApiResultCode() {
    override suspend fun success(json: String) {
        // Parsing runs on the background dispatcher; only the result is handed to the view model.
        val update: MainViewModel.ModelCheckPlayUpdate =
            withContext(AppDispatchers.background) { parsePlayUpdate(json) }
        viewModel.inviteCodeState.i(update)
    }

    /**
     * A failed check leaves inviteCodeState untouched.
     */
    override suspend fun failure(code: Int, msg: String, flag: Boolean) {
    }
}
