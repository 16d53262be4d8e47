/*
 * Requests the card bag list with type 4 and the saved lastTimestamp, then SaveCardDataCallback
 * parses the reply into ModelSaveCardResult, updates lastTimestamp and posts to listData.
 */
package com.elnonix.manga.wallet.cards.save

import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.launch

class SaveCardViewModel : BaseListViewModel() {
    fun loadData() {
        viewModelScope.launch {
            val request = APIBuilder("api/new/wallet/cardBag")
            request.params["type"] = 4
            // Paging continues from the timestamp of the last loaded page
            request.params["timestamp"] = lastTimestamp
            // The callback holds this view model so it can write lastTimestamp and post to
            // listData.
            request.callback = SaveCardDataCallback(this@SaveCardViewModel)
            request.post()
        }
    }

    /**
     * Every field has a default, so missing keys give plateId 0, an empty list, nextPage false and
     * timestamp 0; nextPage false becomes loadMoreStatus 0.
     */
    @JsonClass(generateAdapter = true)
    data class ModelSaveCardResult(
        val plateId: Int? = 0,
        val list: List<ModelSaveCard> = ArrayList(),
        val nextPage: Boolean = false,
        val timestamp: Long = 0
    ) : APIModel()
}
