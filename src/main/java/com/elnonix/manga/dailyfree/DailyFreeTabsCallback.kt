/*
 * Handles the result of the category request. The JSON is parsed on the IO dispatcher, and when
 * the model reports success the activity's tabs are rebuilt on the main dispatcher from a
 * localized "all" label followed by the returned categories. An unsuccessful model, a failed
 * request or a parse error each end in showError.
 */
package com.elnonix.manga.dailyfree

import unnamed.ApiResultCode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import unnamed.StringResourceIds
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

class DailyFreeTabsCallback(val activity: DailyFreeCategoryActivity, val scope: CoroutineScope):
    ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, retry: Boolean) {
        activity.showError(code, msg, retry)
    }

    override suspend fun success(s: String) {
        try {
            val data =
                withContext(Dispatchers.IO) {s.fromJson<ModelDailyFreeCategoryList>()}
            if (data.isSuccess) {
                val list = mutableListOf<String>().apply {
                    // The "all" entry always sits at index 0, so the server's categories start at
                    // index 1.
                    add(activity.getString(StringResourceIds.category_all))
                    addAll(data.categories)
                }
                scope.launch(Dispatchers.Main) {
                    activity.updateCategoryTabs(list)
                }
            } else {
                // A null msg in the model is shown as an empty string.
                activity.showError(data.code, data.msg ?: "")
            }
        } catch (e: Throwable) {
            // Rethrown so cancellation propagates instead of showing an error.
            if (e is CancellationException) throw e
            activity.showError(1005)
        }
    }
}
