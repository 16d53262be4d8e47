/*
 * Sends a wheel-turn request carrying the given version to the task server; ReceiveCallback posts
 * the reply.
 */
package com.elnonix.manga.task.lottery

import unnamed.ApiPostRequest as TaskApiBuilder

internal suspend fun TLotteryVM.receiveRequest(version: Long) {
    val builder = TaskApiBuilder("https://task.app-server.example/" + "api/task/wheel/v2/turn")
    builder.params["version"] = version
    builder.callback = ReceiveCallback(this)
    builder.execute()
}
