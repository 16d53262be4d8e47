/*
 * Sends the receive POST for the invite code and routes the reply to ReceiveCallback, which may
 * chain the card usage request.
 */
package com.elnonix.manga.increase.invite_premium

import com.elnonix.manga.libbase.http.APIBuilder

internal class ReceiveCoroutine(
    private val code: String?,
    private val viewModel: NewUserInvitedGiftViewModel
) {
    suspend fun execute() {
        APIBuilder("api/new/newuser/experiencecard/receive").apply {
            // Leaves code out of the parameters when it is null.
            this@ReceiveCoroutine.code?.let {
                params["code"] = it
            }
            callback = ReceiveCallback(viewModel)
        }.post()
    }
}
