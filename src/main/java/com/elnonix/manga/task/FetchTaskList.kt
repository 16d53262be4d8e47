package com.elnonix.manga.task

import unnamed.ApiPostRequest

/**
 * Returns nothing; the task list reply is handled by the callback bound to this view model. The
 * tree names no address for the list: it is asked for beside its neighbours (api/task/...).
 */
internal suspend fun TaskVM.fetchTaskList() {
    ApiPostRequest("api/task/list").apply {
        callback = TaskListCallback(viewModel = this@fetchTaskList)
    }.post()
}
