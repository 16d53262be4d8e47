/*
 * Parses the server's link-info response off the main thread, tags the resulting model with this
 * handler's code, and publishes it to the splash view model's LiveData. On failure, it publishes
 * an empty model carrying the link code and the error code.
 */
package com.elnonix.manga.main

import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

class CodeLinkInfoHandler(
    private val code: String,
    private val splashViewModel: SplashViewModel
) : ApiResultCode() {
    override suspend fun success(json: String) {
        val model = CoroutineScopes.withContext(AppDispatchers.io) {
            json.fromJson<SplashViewModel.ModelLinkInfo>()
        }.apply {
            setLinkCode(this@CodeLinkInfoHandler.code)
        }
        splashViewModel.linkInfoLiveData.value = model
    }

    override suspend fun failure(code: Int, msg: String, shouldCheckLogin: Boolean) {
        SplashViewModel.ModelLinkInfo().apply {
            setLinkCode(this@CodeLinkInfoHandler.code)
            // The model's `code` field receives the numeric error code, while `setLinkCode` stores
            // the handler's link string.
            this.code = code
            splashViewModel.linkInfoLiveData.value = this
        }
    }

}
