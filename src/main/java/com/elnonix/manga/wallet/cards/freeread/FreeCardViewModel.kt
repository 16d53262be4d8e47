package com.elnonix.manga.wallet.cards.freeread

import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelMangaBase
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.BaseModel
import androidx.lifecycle.MutableLiveData

class FreeCardViewModel : BaseListViewModel() {

    /** The result of a card use: a [unnamed.ResultInfo] whose payload is the [ModelLimitCard]. */
    val cards = MutableLiveData<Any>()

    var loadJob: Job? = null

    /** The mall tab that the page's purchase button opens; none is set, so the mall opens on its first. */
    @JvmField
    var mallType: Int? = null

    fun loadData() {
        // Cancels any load still running, so a refresh never overlaps an earlier load from this
        // view model.
        loadJob?.cancel()
        // A refresh always starts from the first page, so the timestamp cursor is reset to 0
        // before the request reads it.
        lastTimestamp = 0
        // The network call runs on the IO dispatcher and is tied to viewModelScope, so it stops
        // when the view model is cleared.
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/new/wallet/cardBag")
            request.params["type"] = 3
            request.params["timestamp"] = lastTimestamp
            request.callback = FreeCardLoadDataCallback(this@FreeCardViewModel)
            request.post()
        }
    }

    /** The next page, from the cursor the last page left. */
    fun loadMore() {
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            val request = APIBuilder("api/new/wallet/cardBag")
            request.params["type"] = 3
            request.params["timestamp"] = lastTimestamp
            request.callback = FreeCardLoadMoreCallback(this@FreeCardViewModel)
            request.post()
        }
    }

    /** Spends [item] (api/store/goods/usage with its card bag id). */
    fun use(item: ModelFreeCard) {
        viewModelScope.launch(Dispatchers.IO) {
            FreeCardUseRequest.run(item, this@FreeCardViewModel)
        }
    }

    @JsonClass(generateAdapter = true)
    data class ModelFreeCardResult(
        val plateId: Int = 0,
        val list: MutableList<ModelFreeCard> = mutableListOf(),
        val nextPage: Boolean = false,
        val timestamp: Long = 0
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    data class ModelFreeCardUseResult(
        val limitedCard: ModelLimitCard
    ) : APIModel()


    @JsonClass(generateAdapter = true)
    data class ModelLimitCard(
        var item: ModelFreeCard? = null,
        val list: MutableList<ModelMangaBase>?,
        val timestamp: Long? = 0,
        val accountType: Int? = 0,
    ) : BaseModel(0)
}
