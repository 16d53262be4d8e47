/*
 * Handles the result of a featured-page request. A failure only posts an error model to
 * listLiveData and leaves the current items in place. A success parses the payload as ModelPlate
 * and replaces the view model's items. It then stores the search and original page ids in the
 * holder that AppSettings.serverCode selects and reconciles the OperateLibra rows kept under key
 * 0L with the response's experiment. Last, it publishes the init data and then either an empty
 * list model or a refresh of the newly stored items.
 */
package com.elnonix.manga.explore.featured

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.OperateLibra
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import unnamed.BaseListModel
import unnamed.CoinPreferences
import unnamed.ConfigPrefs
import unnamed.GpRateSettings
import unnamed.PagePreferences
import unnamed.ReaderAdConstants
import unnamed.getCacheAbLibraId
import unnamed.parseObject
import kotlinx.coroutines.withContext

@Suppress("LocalVariableName")
class FeaturedRefreshCallback(
    val viewModel: FeaturedViewModel
) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, shouldCheckNetWork: Boolean) {
        viewModel.listLiveData.setValue(
            BaseListModel(
                code = code,
                errorMsg = msg,
                shouldCheckNetWork = shouldCheckNetWork
            )
        )
    }

    override suspend fun success(data: String) {
        val model = withContext(AppDispatchers.UI) { data.parseObject<ModelPlate>() }
        viewModel.items.clear()
        viewModel.items.addAll(model.plateSortList ?: emptyList())
        // The item list has just been replaced, so paging restarts from its start.
        viewModel.offset = 0
        viewModel.mainBook = model.mainBook
        // A missing search page is stored as 0.
        val searchPageId = model.searchPage?.pageId ?: 0L
        // The server code picks the single holder that gets the id; code 6 writes it to
        // homeNativeAdReload instead of a searchHomePageId field.
        when (AppSettings.serverCode) {
            1 -> CoinPreferences.searchHomePageId = searchPageId
            5 -> ConfigPrefs.searchHomePageId = searchPageId
            6 -> ReaderAdConstants.homeNativeAdReload = searchPageId
            7 -> GpRateSettings.searchHomePageId = searchPageId
            else -> PagePreferences.searchHomePageId = searchPageId
        }
        model.experiment?.let { experiment ->
            // negative server codes are stored as 0
            val serverCode = if (AppSettings.serverCode < 0) 0 else AppSettings.serverCode
            // A null cached id is treated as 0, the same as having no cached rows.
            val cacheId = AppDatabase.instance.operateLibraDao().getCacheAbLibraId(0L) ?: 0

            // The rows are kept when nothing is cached or the ids match, but new rows are written
            // only when nothing is cached. For example, with cacheId 0, libraId 12 and mdls [a,
            // b], two rows with libraId 12 are inserted; with cacheId 12, nothing is written.
            if (cacheId == 0 || experiment.libraId == cacheId) {
                if (cacheId == 0 && experiment.libraId > 0 && !experiment.mdls.isNullOrEmpty()) {
                    val libraList = ArrayList<OperateLibra>()
                    experiment.mdls?.forEach {
                        libraList.add(
                            OperateLibra(
                                null,
                                0L,
                                it,
                                experiment.libraId,
                                System.currentTimeMillis(),
                                serverCode
                            )
                        )
                    }
                    AppDatabase.instance.operateLibraDao().insert(libraList)
                }
            } else {
                // The ids differ, so every row under key 0L is cleared before the response's set
                // replaces it.
                AppDatabase.instance.operateLibraDao().deleteAll(0L)

                // Unlike the empty-cache branch, any non-zero libraId is stored here, not only a
                // positive one.
                if (experiment.libraId != 0 && !experiment.mdls.isNullOrEmpty()) {
                    val libraList = ArrayList<OperateLibra>()
                    experiment.mdls?.forEach {
                        libraList.add(
                            OperateLibra(
                                null,
                                0L,
                                it,
                                experiment.libraId,
                                System.currentTimeMillis(),
                                serverCode
                            )
                        )
                    }
                    AppDatabase.instance.operateLibraDao().insert(libraList)
                }
            }
        }
        model.original?.let {
            val originalId = it.originalPageId ?: 0L
            when (AppSettings.serverCode) {
                1 -> CoinPreferences.originalPageId = originalId
                5 -> ConfigPrefs.originalPageId = originalId
                6 -> ReaderAdConstants.homeTopAdReload = originalId
                7 -> GpRateSettings.originalPageId = originalId
                else -> PagePreferences.originalPageId = originalId
            }
        }
        // The init data is posted before the list result, on both the empty and the non-empty
        // paths.
        viewModel.initLiveData.setValue(
            FeaturedViewModel.ModelFeaturedInit(
                model.pageTabs,
                model.premiumPage,
                model.enableSwitchGender
            )
        )
        if (viewModel.items.isEmpty()) {
            // An empty plate list posts this model, and refreshItems is not called.
            viewModel.listLiveData.setValue(BaseListModel(true, 0))
        } else {
            viewModel.refreshItems()
        }
    }
}
