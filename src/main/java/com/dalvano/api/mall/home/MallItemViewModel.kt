package com.dalvano.api.mall.home

import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MallItemViewModel : BaseListViewModel() {

    /**
     * The single list request in flight; loadData and loadMore each cancel it before launching a
     * new one, so the two never run side by side.
     */
    private var loadJob: Job? = null

    /** The first tap on a 1-gem or a free good sets its flag; later taps log their event. */
    var isOneGemsInit = false
    var isZeroGemsInit = false

    /** Whether a settled scroll logs the goods on screen (2.24.5). */
    var exposureEnable = true

    fun loadData(mallType: Int, plateId: Int) {
        // A fresh load starts paging from the beginning again
        lastTimestamp = 0
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/store/goods/list").apply {
                params["mallType"] = mallType
                params["plateId"] = plateId
                // Always 0 here, because the reset above runs before the request is built, so this
                // asks for the first page.
                params["timestamp"] = lastTimestamp
                callback = MallItemLoadDataCallback(this@MallItemViewModel)
            }.post()
        }
    }

    /**
     * Same request as loadData, but it sends the stored timestamp instead of resetting it; its
     * replies go to MallItemLoadMoreCallback.
     */
    fun loadMore(mallType: Int, plateId: Int) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            APIBuilder("api/store/goods/list").apply {
                params["mallType"] = mallType
                params["plateId"] = plateId
                params["timestamp"] = lastTimestamp
                callback = MallItemLoadMoreCallback(this@MallItemViewModel)
            }.post()
        }
    }

}
