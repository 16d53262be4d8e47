package com.dalvano.api.mall.detail

import androidx.lifecycle.MutableLiveData
import com.squareup.moshi.JsonClass
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelMangaBase
import com.elnonix.manga.libbase.payment.ModelSku
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.BaseModel
import unnamed.ResultInfo

/**
 * A mall good's detail (api/store/goods/details), its exchange for gems or coins
 * (api/store/goods/exchange) and the use of a card bought with it (api/store/goods/usage).
 */
class MallDetailViewModel : ViewModel() {

    /** Each detail reply: a [unnamed.MallDetailData] payload, posted by [LoadDetailCallback]. */
    val loadDataResult = MutableLiveData<ResultInfo>()

    /** Each exchange reply: an [unnamed.ExchangeData] payload, posted by [ExchangeCallback]. */
    val detailLiveData = MutableLiveData<ResultInfo>()

    /** Each card-use reply: a [ModelLimitCard] payload, posted by [MallDetailFreeCardCallback]. */
    val resultLiveData = MutableLiveData<ResultInfo>()

    fun loadData(goodsId: String?, spuId: String?) {
        viewModelScope.launch(Dispatchers.Main) {
            APIBuilder("api/store/goods/details").apply {
                // A null id is left out of the request rather than sent empty; either id may be
                // null.
                goodsId?.let { params["goodsId"] = it }
                spuId?.let { params["spuId"] = it }
                callback = LoadDetailCallback(this@MallDetailViewModel)
            }.post()
        }
    }

    fun exchange(sku: ModelSku) {
        viewModelScope.launch(Dispatchers.Main) {
            APIBuilder("api/store/goods/exchange").apply {
                params["id"] = sku.goodsId
                callback = ExchangeCallback(sku, this@MallDetailViewModel)
            }.post()
        }
    }

    fun useFreeCard(cardBagId: String?) {
        viewModelScope.launch(Dispatchers.Main) {
            APIBuilder("api/store/goods/usage").apply {
                cardBagId?.let { params["cardBagId"] = it }
                callback = MallDetailFreeCardCallback(this@MallDetailViewModel)
            }.post()
        }
    }

    @JsonClass(generateAdapter = true)
    data class ModelFreeCardUseResult(
        val limitedCard: ModelLimitCard
    ) : APIModel()

    /**
     * The card's books and its end (timestamp); accountType 8 is a free-read card.
     */
    @JsonClass(generateAdapter = true)
    data class ModelLimitCard(
        val list: List<ModelMangaBase>?,
        val timestamp: Long? = 0,
        val accountType: Int? = 0
    ) : BaseModel(0)
}
