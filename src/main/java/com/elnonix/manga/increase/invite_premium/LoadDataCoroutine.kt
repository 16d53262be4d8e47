/*
 * Builds the gift-page POST request and passes its reply to LoadDataCallback.
 */
package com.elnonix.manga.increase.invite_premium

import com.elnonix.manga.libbase.http.APIBuilder

internal class LoadDataCoroutine(
    private val code: String?,
    private val viewModel: NewUserInvitedGiftViewModel
) {
    suspend fun execute() {
        APIBuilder("api/new/newuser/experiencecard/giftpage").apply {
            // The code parameter is sent only when it is non-null, and loadData always passes one.
            this@LoadDataCoroutine.code?.let {
                params["code"] = it
            }
            callback = LoadDataCallback(viewModel)
        }.post()
    }
}
