/*
 * Publishes the outcome of a reply request on the ViewModel's praiseState as a ModelMute. On
 * success that is the parsed response; on failure it is a new ModelMute carrying the failure's
 * code and msg, so the observer reads both cases the same way.
 */
package com.elnonix.manga.comment

import com.elnonix.manga.libbase.view.MuteDialog.ModelMute
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.model.fromJson

class ReplyCallback(private val viewModel: CommentDetailViewModel) : ApiResultCode() {
    override suspend fun success(json: String) {
        viewModel.praiseState.value = withContext(AppDispatchers.background) {
            fromJson<ModelMute>(json)
        }
    }

    override suspend fun failure(code: Int, msg: String?, isTemp: Boolean) {
        viewModel.praiseState.value = ModelMute().apply {
            this.msg = msg
            this.code = code
        }
    }
}
