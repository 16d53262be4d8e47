/*
 * Posts an APIModel to receiveExtraData: the response parsed on Dispatchers.Default on success, or
 * one built from the failure's message and code, with the login flag dropped.
 */
package com.elnonix.manga.task.mealsubsidy

import com.elnonix.manga.libbase.model.APIModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import com.elnonix.manga.libbase.model.fromJson

internal class ReceiveExtraCallback(private val viewModel: MealSubsidyVM) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, needLogin: Boolean) {
        viewModel.receiveExtraData.postValue(APIModel(msg, code))
    }

    override suspend fun success(response: String) {
        val data = withContext(Dispatchers.Default) {
            response.fromJson<APIModel>()
        }
        viewModel.receiveExtraData.postValue(data)
    }
}
