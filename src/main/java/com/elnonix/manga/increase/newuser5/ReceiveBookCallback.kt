/*
 * Handles the reply to a receive-book request, and on both success and failure calls
 * likeBook(bookId) before setting receiveResult. A successful model gets mangaId set to bookId and
 * is published with its code; an unsuccessful one is routed through failure.
 */
package com.elnonix.manga.increase.newuser5

import com.elnonix.manga.increase.newuser5.NewUserRec5ViewModel.ModelReceive
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.ResultInfo

class ReceiveBookCallback(val bookId: String, val viewModel: NewUserRec5ViewModel) : ApiResultCode() {
    override suspend fun success(result: String) {
        val model = withContext(AppDispatchers.background) {
            result.parseJson<ModelReceive>()
        }
        if (model.isSuccess()) {
            model.mangaId = bookId
            viewModel.likeBook(bookId)
            viewModel.receiveResult.value = ResultInfo(model.code, model)
        } else {
            // A null msg is passed as an empty string and the result is marked not retryable.
            failure(model.code,model.msg ?: "",false)
        }
    }

    override suspend fun failure(code: Int, message: String, retryable: Boolean) {
        viewModel.likeBook(bookId)
        viewModel.receiveResult.value = ResultInfo(message, retryable, code, null)
    }

}
