/*
 * Posts to the first-task endpoint with no params; a callback holding the view model handles the
 * reply.
 */
package com.elnonix.manga.task

import unnamed.ApiPostRequest

class FirstEnterGiftTask(private val viewModel: TaskVM) {

    suspend fun run() {
        ApiPostRequest("api/task/first").apply {
            this.callback = FirstEnterGiftCallback(viewModel)
        }.post()
    }
}
