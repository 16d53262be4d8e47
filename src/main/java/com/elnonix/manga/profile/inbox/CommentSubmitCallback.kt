/*
 * Turns the server's reply to a comment submission into a ModelCommentResult posted on the view
 * model's comments LiveData. Success parses the JSON off the main thread, then picks a result by
 * the reply's code. Unknown codes go back through failure, so every error takes one path. Every
 * outcome posts showProgress false.
 */
package com.elnonix.manga.profile.inbox

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elnonix.manga.R
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.view.MuteDialog.ModelMute
import unnamed.AppContext
import unnamed.ApiResultCode

class CommentSubmitCallback internal constructor(val viewModel: MyCommentsViewModel)
    : ApiResultCode(){

    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        viewModel.comments.postValue(MyCommentsViewModel.ModelCommentResult(showProgress = false, msg = msg))
    }

    override suspend fun success(result: String) {
        // Parsing runs on the IO dispatcher, and the branches below resume after the body is
        // ready.
        val body: ModelMute = withContext(Dispatchers.IO) {
            fromJson<ModelMute>(result)
        }
        when (body.code) {
            1000 -> {
                viewModel.comments.postValue(MyCommentsViewModel.ModelCommentResult(showProgress = false,
                    msg = AppContext.getContext().getString(R.string.sent), code = 1000))
            }
            // 2005 posts only the expireTime from the body, leaving msg and code at the result's
            // defaults.
            2005 -> {
                viewModel.comments.postValue(MyCommentsViewModel.ModelCommentResult(showProgress = false,
                    expireTime = body.expireTime))
            }
            else -> {
                // A body without msg falls back to the generic network error text, and
                // shouldCheckNetWork is always false here.
                failure(body.code, body.msg
                    ?: AppContext.getContext().getString(R.string.error_load_data_network), false)
            }
        }
    }
}
