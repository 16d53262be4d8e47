/*
 * Posts the enable flag to the sign endpoint; a callback holding the view model handles the reply.
 */
package com.elnonix.manga.task

import unnamed.ApiPostRequest

class CheckInPushTask(private val enable: Boolean, private val viewModel: TaskVM) {

    suspend fun run() {
        ApiPostRequest("api/task/sign/enable").apply {
            this.params["enable"] = enable
            // Set before post() so the reply is routed.
            this.callback = CheckInPushCallback(viewModel)
        }.post()
    }
}
