/*
 * Handles the first answer for a channel. It parses a ModelPlate off the main thread, replaces the
 * view model's sorted plates and resets the paging offset that LoadMoreCallback2 later advances.
 * On a general page or a refresh, it brings the channel's stored experiment rows in line with the
 * answer's experiment code. It then reports error 1005 when no plates came back; otherwise it may
 * show a floating item and hides the loading state.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.OperateLibra
import com.elnonix.manga.explore.featured.ModelPlate
import unnamed.AppContext
import unnamed.ApiResultCode
import unnamed.AppSettings
import unnamed.BaseListModel
import unnamed.StringResourceIds2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elnonix.manga.libbase.model.fromJson

internal class RefreshFirstCallback(
    private val viewModel: ChannelViewModel,
    private val refresh: Boolean,
    private val channelId: Long
) : ApiResultCode() {

    /**
     * Unlike the success path, this state carries no refresh flag.
     */
    override suspend fun failure(code: Int, errorMsg: String?, networkError: Boolean) {
        viewModel.listData.value = BaseListModel(
            errorCode = code,
            errorMsg = errorMsg,
            networkError = networkError
        )
    }

    override suspend fun success(bodyStr: String?) {
        // load first page data
        val modelPlate =
            withContext(Dispatchers.Default) { bodyStr.fromJson<ModelPlate>() }
        viewModel.selectedIndex = modelPlate.pageSourceType
        viewModel.items.apply {
            clear()
            addAll(modelPlate.plateSortList ?: emptyList())
        }
        // Paging restarts from the first plate of the new list.
        viewModel.loadOffset = 0

        // isLoaded records only whether this is a general page; a refresh of a non-general page
        // sets it false.
        if (modelPlate.isGeneralPage || refresh) {
            viewModel.isLoaded = modelPlate.isGeneralPage
            modelPlate.experiment?.let {
                val language = if (AppSettings.getLanguage2() < 0) 0 else AppSettings.getLanguage2()
                // A null result means nothing is stored for the channel and counts as 0.
                val lastSaveCode = AppDatabase.operateLibraDao().queryWithCountAndLambda(channelId) ?: 0
                // Example: stored 3 and new 4 clears the rows and saves the contents as version 4.
                // Stored 3 and new 0 clears without saving. A stored code equal to the new one
                // leaves the rows untouched.
                if (lastSaveCode != 0 && it.code != lastSaveCode) {
                    // the saved experiment is outdated: drop this channel's rows before saving the new ones
                    AppDatabase.operateLibraDao().clearWithLong(channelId)
                    val contents = it.contents
                    if (it.code != 0 && !contents.isNullOrEmpty()) {
                        val operates = ArrayList<OperateLibra>()
                        for (content in contents) {
                            operates.add(
                                OperateLibra(
                                    channelId = channelId,
                                    content = content,
                                    version = it.code,
                                    timestamp = System.currentTimeMillis(),
                                    language = language
                                )
                            )
                        }
                        AppDatabase.operateLibraDao().insert(operates)
                    }
                } else if (lastSaveCode == 0) {
                    val contents = it.contents
                    // With nothing stored, only a positive code is saved; a zero or negative code
                    // leaves the table empty.
                    if (it.code > 0 && !contents.isNullOrEmpty()) {
                        val operates = ArrayList<OperateLibra>()
                        for (content in contents) {
                            operates.add(
                                OperateLibra(
                                    channelId = channelId,
                                    content = content,
                                    version = it.code,
                                    timestamp = System.currentTimeMillis(),
                                    language = language
                                )
                            )
                        }
                        AppDatabase.operateLibraDao().insert(operates)
                    }
                }
            }
        }
        // An empty plate list ends here with a generic message, so the floating item and
        // hideLoading are skipped.
        if (viewModel.items.isEmpty()) {
            viewModel.listData.value = BaseListModel(
                errorCode = 1005,
                errorMsg = AppContext.context().getString(StringResourceIds2.error_load_data_network)
            )
            return
        }
        modelPlate.floating?.let {
            // The floating item shows only when it has no row by its id and fewer than two records
            // since the start of the day; for example, one record today still allows it.
            if (AppDatabase.floatingDao().queryById(it.id) == null &&
                (AppDatabase.floatingDao().sinceStartOfDay(it.id)?.size ?: 0) < 2
            ) {
                viewModel.loadState.value = it
            }
        }
        viewModel.hideLoading()
    }
}
