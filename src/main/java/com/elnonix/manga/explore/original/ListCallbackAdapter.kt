/*
 * Turns a raw list response into the category view model's list state. success parses the text
 * under Dispatchers.IO, then either stores the page or sends a non-1000 code through failure. Both
 * paths end by assigning a new BaseListModel to viewModel.listData.
 */
package com.elnonix.manga.explore.original

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.BaseListModel
import com.elnonix.manga.explore.original.ListCallback
import unnamed.StringResourceIds

class ListCallbackAdapter(
    private val viewModel: CategoryViewModel,
    private val isRefresh :Boolean
) : ListCallback() {

    override suspend fun success(result: String) {
        // Parsing runs under Dispatchers.IO, and the LiveData assignments that follow run back in the
        // caller's context.
        val listInfo = withContext(Dispatchers.IO) {
            parseList(result)
        }
        if (listInfo.code == 1000) {
            // lastTimestamp is only updated on code 1000, so a failed response leaves the previous
            // value in place.
            viewModel.lastTimestamp = listInfo.timestamp
            viewModel.listData.value = BaseListModel(
                firstPage = isRefresh,
                loadMoreStatus = if (listInfo.nextPage) 1 else 0,
                list = listInfo.list
            )
        } else {
            // A null msg falls back to the network-error string, and shouldCheckNetWork is false
            // for these server-reported codes.
            failure(
                listInfo.code,
                listInfo.msg
                    ?: AppContext.getContext().getString(StringResourceIds.error_load_data_network),
                false
            )
        }
    }

    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        viewModel.listData.value = BaseListModel(
            code = code,
            errorMsg = msg,
            shouldCheckNetWork = shouldCheckNetWork
        )
    }
}
