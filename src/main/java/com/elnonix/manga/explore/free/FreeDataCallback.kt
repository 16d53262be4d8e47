/*
 * Prepares the free page data by parsing the response on AppDispatchers.io. For code 1000 it
 * shifts activity times onto the local clock, keeps the three earliest activities, offers the
 * floating entry only if the database allows it, trims recommends, and hands the result to
 * freeData; other codes go to failure.
 */
package com.elnonix.manga.explore.free

import com.elnonix.manga.AppDatabase
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultCode
import unnamed.ResultInfo
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

class FreeDataCallback(val vm: FreeVm) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, errMsg: Boolean) {
        vm.freeData.i(ResultInfo(code = code, errorMessage = msg, errMsg = errMsg))
    }

    override suspend fun success(result: String) {
        val apiResult = withContext(AppDispatchers.io) {
            result.fromJson<FreeVm.ModelFree>()
        }
        if (apiResult.code == 1000) {
            // Offset between the local clock and the server time, applied to all activity times
            vm.timeDiff = System.currentTimeMillis() - apiResult.serverTime + 2000
            // Example: a local clock of 10,000 and a serverTime of 7,000 give a timeDiff of 5,000,
            // including the 2000 extra, so a startTime of 8,000 becomes 13,000.
            apiResult.activities.forEach {
                it.startTime += vm.timeDiff
                it.endTime += vm.timeDiff
            }
            apiResult.activities.sortBy { it.startTime }
            apiResult.activities =
                apiResult.activities.sortedBy { it.startTime }.toMutableList().take(3).toMutableList()
            apiResult.floating?.let {
                // The floating entry is passed on only when findByKey finds no row for its id and
                // runQueryForKey returns fewer than two rows, with a null list counting as zero.
                if (AppDatabase.instance.floatingDao().findByKey(it.id) == null &&
                    (AppDatabase.instance.floatingDao()
                        .runQueryForKey(it.id)?.size ?: 0) < 2
                ) {
                    vm.floating.i(it)
                }
            }
            if (apiResult.recommends.isNotEmpty()) {
                // Keeps at most nine entries that are unreceived and below maxCount.
                apiResult.recommends =
                    apiResult.recommends.asSequence()
                        .filter { !it.received }
                        .filter { it.receiveCount < it.maxCount }
                        .take(9)
                        .toMutableList()
            }

            vm.freeData.i(
                ResultInfo(
                    data = apiResult
                )
            )
        } else {
            var errorMsg = apiResult.msg
            if (errorMsg == null) {
                errorMsg = ""
            }
            failure(apiResult.code, errorMsg, false)
        }
    }
}
