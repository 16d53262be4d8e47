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
        viewModel.taskListData.value = ResultInfo(
            code = code,
            msg = msg,
            allowRetry = allowRetry
        )
    }

    override suspend fun success(data: String) {
        val resp = withContext(Dispatchers.IO) {
            fromJson<TaskVM.ModelTaskList>(data)
        }
        if (resp.isSuccess()) {
            // Picked from the server order before sorting; only the first type 10 task with a
            // timestamp starts the timer.
            resp.list.firstOrNull {
                it.timestamp > 0L && it.type == 10
            }?.let {
                viewModel.startTimer(it.timestamp)
            }
            // Sorts the list in place by sortId, lowest first, before it is published.
            resp.list.sortWith { task1, task2 -> task1.sortId.compareTo(task2.sortId) }
            viewModel.taskListData.value = ResultInfo(payload = resp.list)
        } else {
            // A reply that is not a success is reported without retry.
            failure(resp.code, resp.msg ?: AppContext.get().getString(PremiumStringRes.error_load_data_network), false)
        }
    }
}
