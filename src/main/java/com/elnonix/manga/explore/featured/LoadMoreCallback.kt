/*
 * Handles the outcome of a featured-list request and posts the result to the view model's
 * listData. A failure is posted with state 3. A success is parsed on the IO dispatcher, and its
 * list is handed to mPartDeferred to build the part list. That list is posted only after both
 * optional deferreds and that job finish. On the first page, the part list is also cached as JSON.
 * If any part has server data type 3, another load of 6 templates follows.
 */
package com.elnonix.manga.explore.featured

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.Cache
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import unnamed.BaseListModel
import unnamed.StringResourceIds2
import unnamed.ViewUtils
import com.elnonix.manga.libbase.model.fromJson

internal class LoadMoreCallback(
    private val viewModel: FeaturedViewModel,
    private val currentList: ArrayList<*>,
    private val scope: CoroutineScope,
    private val firstDeferred: Deferred<Unit>?,
    private val secondDeferred: Deferred<Unit>?,
    private val isFirstPage: Boolean
) : ApiResultCode() {

    /**
     * Also reached from success for non-1000 codes; errorWithToast is passed through as
     * shouldCheckNetWork.
     */
    override suspend fun failure(code: Int, msg: String, errorWithToast: Boolean) {
        viewModel.listData.value = BaseListModel(
            isFirstPage, 3, code = code, errorMsg = msg,
            shouldCheckNetWork = errorWithToast
        )
    }

    override suspend fun success(json: String) {
        val baseListModel = withContext(AppDispatchers.IO) {
            fromJson<BaseListViewModel.ModelBaseList<ModelTemplate>>(json)
        }
        // Any code other than 1000 ends here, using the localized network-error string when msg is
        // null.
        if (baseListModel.code != 1000) {
            failure(
                baseListModel.code,
                baseListModel.msg ?: AppContext.get()
                    .getString(StringResourceIds2.error_load_data_network),
                false
            )
            return
        }

        val itemModelList = baseListModel.list
        viewModel.run {
            // This grows by currentList's size before the new parts arrive; finishLoadMore
            // compares the total with allParts.size.
            loadedCount += currentList.size
        }
        val addListDeferred = scope.async {
            mPartDeferred(viewModel, itemModelList, isFirstPage)
        }
        // A null deferred is skipped; awaiting these first keeps their work ahead of posting and
        // caching.
        firstDeferred?.await()
        secondDeferred?.await()
        val partList = addListDeferred.await()

        // parts of server data type 3 ask for a follow-up load
        viewModel.hasMore = partList.any {
            it.serverDataType == 3
        }
        val part = partList.find {
            it.plateId == 10
        }
        // Templates and cachedDetails are applied only when some part has plateId 10, and details
        // only if non-empty.
        if (part != null) {
            viewModel.apply {
                templates = partList
                val details = cachedDetails
                if (!details.isNullOrEmpty()) {
                    part.detailList = details
                }
            }
        }
        if (isFirstPage) {
            val cacheKey = "featured_part_new_list"
            // Both branches store the same JSON: an existing row is updated, otherwise a row is
            // inserted with language clamped at 0, so -1 becomes 0.
            val cacheLoad: Cache? = ViewUtils.loadCache(AppDatabase.myDao(), cacheKey)
            if (cacheLoad != null) {
                cacheLoad.data = withContext(AppDispatchers.IO) {
                    partList.toJson()
                }
                AppDatabase.myDao().insertCache(cacheLoad)

                finishLoadMore(partList)
                return
            } else {
                val data = withContext(AppDispatchers.IO) {
                    partList.toJson()
                }
                AppDatabase.myDao().insertCache(
                    Cache(
                        name = cacheKey,
                        language = if (AppSettings.language2 < 0) 0 else AppSettings.language2,
                        data = data
                    )
                )
            }
        }

        finishLoadMore(partList)
    }

    private suspend fun finishLoadMore(partList: List<ModelTemplate>) {
        viewModel.listData.value = BaseListModel(
            isFirstPage, if (viewModel.loadedCount < viewModel.allParts.size) {
                1
            } else {
                0
            },
            list = partList
        )

        if (viewModel.hasMore) {
            viewModel.loadMoreTemplates(6)
            // Cleared after the request so a later finish does not repeat it unless success sets
            // it again.
            viewModel.hasMore = false
        }
    }
}
