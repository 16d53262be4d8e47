/*
 * Handles the reply to the receive request and chains the next step. A successful reply with a
 * card bag id starts UseCardCoroutine with that id. Any failure is posted to cardBagIdResult as a
 * ModelCardBagId that carries the code and message.
 */
package com.elnonix.manga.increase.invite_premium

import com.elnonix.manga.libbase.http.HttpRequest
import model.JsonUtils
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

internal class ReceiveCallback(
    private val viewModel: NewUserInvitedGiftViewModel
) : HttpRequest.ResponseListener() {
    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        // The cardBagId keeps its empty default here, so observers see only the code and msg.
        viewModel.cardBagIdResult.postValue(NewUserInvitedGiftViewModel.ModelCardBagId().apply {
            this.code = code
            this.msg = msg
        })
    }

    override suspend fun success(result: String) {
        val type =
            ReceiveTypeToken().javaClass.genericSuperclass.let { superClass ->
                (superClass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
            } ?: NewUserInvitedGiftViewModel.ModelCardBagId::class.java
        val model = JsonUtils.fromJson<NewUserInvitedGiftViewModel.ModelCardBagId>(result, type)
        // A successful response without a card bag id is reported as a failure
        if (model.isSuccess && model.cardBagId.isBlank()) {
            // This runs before the branch below, which reads isSuccess again after the code has
            // changed.
            model.code = 1005
        }
        if (model.isSuccess) {
            val cardBagId = model.cardBagId
            // Launched in the view model's scope, so the usage request runs beyond this callback
            // and is cancelled when the view model is cleared.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                UseCardCoroutine(cardBagId, viewModel).execute()
            }
        } else {
            viewModel.cardBagIdResult.postValue(model)
        }
    }

}
