/*
 * Handles the first page of a channel's customizations list. The response is parsed on
 * Dispatchers.IO, a plate title is chosen and published, and then the view model receives the
 * paging timestamp and the list, in that order.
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
class LoadCustomizationsDataCallback(private val defaultPlateTitle: String, private val viewModel: ChannelMoreViewModel) : ApiResultCode(){
    /**
     * Parsing runs on the Dispatchers.IO context. The raw message is then parsed again to read plateTitle.
     */
    override suspend fun success(message: String) {
        val result = withContext(Dispatchers.IO) {
            parseCustomizationsData(message)
        }
        val jsonPlateTitle = JSONObject(message).optString("plateTitle") ?: ""
        // defaultPlateTitle is used whenever ds4.I0 returns false for the value read from the
        // response.
        val titleText = if (!ds4.I0(jsonPlateTitle)) {
            defaultPlateTitle
        } else {
            jsonPlateTitle
        }
        viewModel.customizationsLiveData.i(titleText)
        // Every successful page overwrites lastTimestamp; the load-more callbacks do the same.
        viewModel.lastTimestamp = result.timestamp
        viewModel.listData.i(
            BaseListModel(
                loadMoreStatus = if (result.nextPage) 1 else 0,
                data = result.list
            )
        )
    }

    /**
     * On failure the title and lastTimestamp stay as they were. Only the list model changes: it
     * carries the code, the message, and e as shouldCheckNetwork.
     */
    override suspend fun failure(code: Int, msg: String, e: Boolean) {
        viewModel.listData.i(BaseListModel(code = code, msg = msg, shouldCheckNetwork = e))
    }

}
