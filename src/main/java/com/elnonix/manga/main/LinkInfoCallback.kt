/*
 * Turns a link-info response into splash decisions. The JSON is parsed on the IO dispatcher, and
 * any deep-link payload is parsed again to detect a push. The view model then gets the ad-source
 * check, the splash-finished flag and the parsed model, in that order.
 */
package com.elnonix.manga.main

import com.elnonix.manga.libbase.model.ModelPushContent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.GsonUtils

class LinkInfoCallback(val viewModel: SplashViewModel) : ApiResultCode() {
    override suspend fun success(msg: String) {
        val data = withContext(AppDispatchers.IO) {
            GsonUtils.fromJson(
                msg,
                SplashViewModel.ModelLinkInfo::class.java
            )
        }
        // A non-success body skips deep-link and ad-source handling and passes true, as a success
        // without a push would.
        if (!data.isSuccess()) {
            viewModel.onSplashFinished(true)
            viewModel.stateHolder.i(data)
            return
        }
        var hasPush = false
        val json = data.deepLinkVal
        if (!json.isNullOrEmpty()) {
            try {
                val pushContent = withContext(AppDispatchers.IO) {
                    GsonUtils.fromJson<ModelPushContent>(
                        data.deepLinkVal ?: ""
                    )
                }
                // Only content types 0 and 5 count as a push link
                hasPush =
                    pushContent.type == 0 || pushContent.type == 5
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine still stops. Other parse errors leave
                // hasPush false.
                if (e is CancellationException) {
                    throw e
                }
                e.printStackTrace()
            }
        }
        viewModel.checkAdSource(data.mediaSource ?: "", hasPush)
        // Inverse of hasPush: a type-5 payload gives false, and an empty payload gives true.
        viewModel.onSplashFinished(!hasPush)
        viewModel.stateHolder.i(data)
    }

    /**
     * Failures still produce a model, empty apart from the code, and pass false.
     */
    override suspend fun failure(code: Int, msg: String, isRefresh: Boolean) {
        val info = SplashViewModel.ModelLinkInfo().apply {
            this.code = code
        }
        viewModel.stateHolder.i(info)
        viewModel.onSplashFinished(false)
    }
}
