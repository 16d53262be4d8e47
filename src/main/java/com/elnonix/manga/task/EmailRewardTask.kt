/*
 * Posts to the email sign endpoint with no params; a callback holding the view model handles the
 * reply.
 */
package com.elnonix.manga.task

import unnamed.ApiPostRequest

class EmailRewardTask(private val viewModel: TaskVM) {

    suspend fun run() {
        ApiPostRequest("api/task/email/sign").apply {
            this.callback = EmailRewardCallback(viewModel)
        }.post()
    }
}
