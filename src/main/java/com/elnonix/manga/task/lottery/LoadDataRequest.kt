/*
 * Asks the task server for the lottery wheel's info; LoadDataCallback delivers the reply to this
 * view model.
 */
package com.elnonix.manga.task.lottery

import unnamed.ApiPostRequest as TaskApiBuilder

internal suspend fun TLotteryVM.loadDataRequest() {
    val builder = TaskApiBuilder("https://task.app-server.example/" + "api/task/wheel/v2/info")
    builder.callback = LoadDataCallback(this)
    builder.execute()
}
