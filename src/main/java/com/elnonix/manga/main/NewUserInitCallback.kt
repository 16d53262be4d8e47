/*
 * Parses a new-user-init response on the IO dispatcher and posts it to the view model's
 * newUserInit only when the response reports success.
 */
package com.elnonix.manga.main

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.GsonUtils

class NewUserInitCallback(val viewModel: SplashViewModel) : ApiResultCode() {
    override suspend fun success(msg: String) {
        val data = withContext(Dispatchers.IO) {
            GsonUtils.fromJson(
                msg,
                ModelNewUserInit::class.java
            )
        }
        // Only successful responses are published; otherwise newUserInit never changes.
        if (data.isSuccess) {
            viewModel.newUserInit.postValue(data)
        }
    }

    /**
     * Request failures are ignored, so newUserInit keeps whatever value it had before.
     */
    override suspend fun failure(code: Int, msg: String, isRefresh: Boolean) {
    }
}
