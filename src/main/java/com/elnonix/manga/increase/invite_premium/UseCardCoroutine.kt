/*
 * Posts the card usage request for the cardBagId handed over by ReceiveCallback, and
 * UseCardCallback handles the reply.
 */
package com.elnonix.manga.increase.invite_premium

import com.elnonix.manga.libbase.http.APIBuilder

internal class UseCardCoroutine(
    private val cardBagId: String?,
    private val viewModel: NewUserInvitedGiftViewModel
) {
    suspend fun execute() {
        APIBuilder("api/store/goods/usage").apply {
            // A null id leaves cardBagId out of the parameters.
            this@UseCardCoroutine.cardBagId?.let {
                params["cardBagId"] = it
            }
            callback = UseCardCallback(viewModel)
        }.post()
    }
}
