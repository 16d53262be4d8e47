package com.elnonix.manga.task.lottery

import com.elnonix.manga.task.TaskApiBuilder

internal suspend fun TLotteryVM.loadDataRequest() {
    // The wheel info request sends no parameters; its result goes to LoadDataCallback.
    val builder = TaskApiBuilder("https://task.app-server.example/" + "api/task/wheel/v2/info")
    builder.callback = LoadDataCallback(this)
    builder.execute()
}
