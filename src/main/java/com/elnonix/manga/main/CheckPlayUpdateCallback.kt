/*
 * Handles the result of a Play update check: on success it parses the response on
 * Dispatchers.Default, then posts the parsed update to the view model's playUpdateState.
 */
package com.elnonix.manga.main

import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckPlayUpdateCallback(val viewModel: MainViewModel) : ApiResultCode() {
    override suspend fun success(result: String) {
        val update: MainViewModel.ModelCheckPlayUpdate =
            withContext(Dispatchers.Default) { checkPlayUpdateFromJson(result) }
        viewModel.playUpdateState.postValue(update)
    }

    /**
     * A failed check leaves playUpdateState untouched.
     */
    override suspend fun failure(code: Int, msg: String, checkNetwork: Boolean) {
    }
}
