package com.elnonix.manga.main

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.GsonUtils
import unnamed.ResultInfo

class NewUserInitCallback(val viewModel: SplashViewModel) : ApiResultCode() {
    override suspend fun success(msg: String) {
        val data = withContext(AppDispatchers.IO) {
            GsonUtils.fromJson(
                msg,
                ModelNewUserInit::class.java
            )
        }
        // Only successful responses are published; otherwise newUserInitResult never changes.
        if (data.isSuccess()) {
            viewModel.newUserInitResult.i(ResultInfo(payload = data))
        }
    }

    /**
     * Failures are dropped, so observers receive nothing for them.
     */
    override suspend fun failure(code: Int, msg: String, isRefresh: Boolean) {
    }
}
