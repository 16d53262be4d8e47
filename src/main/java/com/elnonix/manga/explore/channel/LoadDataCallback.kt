/*
 * Handles the first page of the channel list, like the customizations variant but also reading an
 * optional tabList. The body is parsed on Dispatchers.IO and the title is chosen and published.
 * Tabs are parsed and published only when present, and only after that are lastTimestamp and the
 * list updated.
 */
package com.elnonix.manga.explore.channel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.BaseListModel
import unnamed.ds4
import org.json.JSONObject

/**
 * channel more
 */
class LoadDataCallback(private val defaultPlateTitle: String, private val viewModel: ChannelMoreViewModel) : ApiResultCode(){
    override suspend fun success(message: String) {
        val result = withContext(Dispatchers.IO) {
            parseData(message)
        }
        val jsonObject = JSONObject(message)
        val jsonPlateTitle = jsonObject.optString("plateTitle") ?: ""
        val titleText = if (!ds4.I0(jsonPlateTitle)) {
            defaultPlateTitle
        } else {
            jsonPlateTitle
        }
        viewModel.customizationsLiveData.i(titleText)
        // When the response has no tabList key, dataLiveData is not touched by this call.
        if (jsonObject.has("tabList")) {
            // optString hands the tab list over as JSON text, which parseTabList then reads on the
            // IO dispatcher.
            val mJson = jsonObject.optString("tabList")
            val  tabData = withContext(Dispatchers.IO) {
                parseTabList(mJson)
            }
            viewModel.dataLiveData.i(tabData)
        }
        viewModel.lastTimestamp = result.timestamp
        viewModel.listData.i(
            BaseListModel(
                loadMoreStatus = if (result.nextPage) 1 else 0,
                data = result.list
            )
        )
    }

    override suspend fun failure(code: Int, msg: String, e: Boolean) {
        viewModel.listData.i(BaseListModel(code = code, msg = msg, shouldCheckNetwork = e))
    }

}
