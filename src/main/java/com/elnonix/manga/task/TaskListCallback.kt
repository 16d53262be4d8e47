/*
 * Loads the task list, may start the view model's timer, sorts the tasks and posts them wrapped in
 * a ResultInfo on taskListData. Responses with isSuccess false go through failure with allowRetry
 * false.
 */
package com.elnonix.manga.task

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import unnamed.PremiumStringRes
import unnamed.ResultInfo
import com.elnonix.manga.libbase.model.fromJson

class TaskListCallback(
    private val viewModel: TaskVM
) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, allowRetry: Boolean) {
        // Only this path passes the caller's allowRetry through, and the payload is null.
        viewModel.taskListData.postValue(ResultInfo(msg, allowRetry, code, null))
    }

    override suspend fun success(data: String) {
        val resp = withContext(Dispatchers.IO) {
            fromJson<TaskVM.ModelTaskList>(data)
        }
        if (resp.isSuccess) {
            // Only the first task with type 10 and a positive tms starts the timer, and later
            // matches are ignored.
            resp.list.firstOrNull {
                it.tms > 0L && it.type == 10
            }?.let {
                viewModel.startTimer(it.tms)
            }
            (resp.list as MutableList<TaskVM.ModelTask>).sortWith { task1, task2 -> task1.sortId.compareTo(task2.sortId) }
            viewModel.taskListData.postValue(ResultInfo(0, resp.list, "", false, 13))
        } else {
            // Uses the generic network error text when the server sends no message.
            failure(resp.code, resp.msg ?: AppContext.get().getString(PremiumStringRes.error_load_data_network), false)
        }
    }
}
