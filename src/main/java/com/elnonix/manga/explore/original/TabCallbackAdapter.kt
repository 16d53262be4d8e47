/*
 * Parses a tab-list response under Dispatchers.IO with parseTab and publishes the resulting list
 * to the view model's loadState. A failure changes no state.
 */
package com.elnonix.manga.explore.original

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elnonix.manga.explore.original.ListCallback

class TabCallbackAdapter(
    private val viewModel: CategoryViewModel
) : ListCallback() {

    override suspend fun success(result: String) {
        val listInfo = withContext(Dispatchers.IO) {
            parseTab(result)
        }
        viewModel.loadState.value = listInfo.list
    }

    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        // A failed tab request is ignored
    }
}
