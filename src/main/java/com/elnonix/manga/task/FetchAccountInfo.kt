/*
 * Posts an account-info request whose reply goes to LoadBalanceCallback for this view model.
 */
package com.elnonix.manga.task

import unnamed.ApiPostRequest

internal suspend fun TaskVM.fetchAccountInfo() {
    ApiPostRequest("api/account/info").apply {
        callback = LoadBalanceCallback(viewModel = this@fetchAccountInfo)
    }.post()
}
