/*
 * Posts a token amount to the account exchange endpoint.
 */
package com.elnonix.manga.task

import unnamed.ApiPostRequest

class ExchangeGemsTask(private val tokens: Long, private val viewModel: TaskVM) {

    suspend fun run() {
        ApiPostRequest("api/account/exchange").apply {
            // Sent under the key coin; the callback also receives the same amount.
            this.params["coin"] = tokens
            this.callback = ExchangeGemsCallback(tokens, viewModel)
        }.post()
    }
}
