/*
 * Reports the result of an upload request to DeveloperOptionsActivity. It parses the JSON on the
 * IO dispatcher and calls the activity back on the main dispatcher.
 */
package com.elnonix.manga.profile.setting

import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.model.APIModel
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

/**
 * Upload api callback
 */
class DeveloperUploadCallback(val activity: DeveloperOptionsActivity) : ApiResultCode() {
    override suspend fun failure(code: Int, message: String, isAlert: Boolean) {
        withContext(Dispatchers.Main) {
            activity.onUploadFailure(message)
        }
    }

    override suspend fun success(result: String) {
        val data = withContext(Dispatchers.IO) {
            fromJson<APIModel>(result)
        }
        // Any code other than 1000 becomes a failure, and a missing message is passed on as an
        // empty string.
        if (data.code != 1000) {
            failure(data.code, data.msg ?: "", false)
            return
        }
        withContext(Dispatchers.Main) {
            activity.onUploadSuccess()
        }
    }
}
