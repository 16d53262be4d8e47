package com.dalvano.api.mall.detail

import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelMangaBase
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.payment.ModelSku

import unnamed.BaseModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import unnamed.JsonGenerate
import androidx.lifecycle.MutableLiveData

class MallDetailViewModel : BaseViewModel() {

    val detailLiveData = MutableLiveData<ModelMallDetail>()
    /**
     * Carries two shapes: a Pair of the exchanged sku and its ModelExchangeResult, or a
     * ModelFreeCardUseResult, so observers must check the type.
     */
    val resultLiveData = MutableLiveData<Any>()

    fun loadData(goodsId: String?, spuId: String?) {
        launch {
            val groupIds = ArrayList<String>()
            HttpApiBuilder("api/store/goods/details").apply {
                // A null id is left out of the request rather than sent empty; either id may be
                // null.
                goodsId?.let { params["goodsId"] = it }
                spuId?.let { params["spuId"] = it }
                params["groupIds"] = groupIds
                callback = object : HttpApiBuilder.Callback {
                    override suspend fun success(response: String) {
                        val mallData = fromJson<ModelMallDetail>(response)
                        // postValue works from any thread, so the callback need not run on the
                        // main thread.
                        detailLiveData.postValue(mallData)
                    }
                }
            }.post()
        }
    }

    fun exchange(sku: ModelSku) {
        launch {
            HttpApiBuilder("api/store/goods/exchange").apply {
                sku.goodsId?.let { params["id"] = it }
                callback = object : HttpApiBuilder.Callback {
                    override suspend fun success(response: String) {
                        val data = fromJson<ModelExchangeResult>(response)
                        // The sku goes with the result so the observer knows which item was
                        // exchanged.
                        resultLiveData.postValue(Pair(sku, data))
                    }
                }
            }.post()
        }
    }

    fun useFreeCard(cardBagId: String?) {
        launch {
            HttpApiBuilder("api/store/goods/usage").apply {
                cardBagId?.let { params["cardBagId"] = it }
                callback = object : HttpApiBuilder.Callback {
                    override suspend fun success(response: String) {
                        val data = fromJson<ModelFreeCardUseResult>(response)
                        resultLiveData.postValue(data)
                    }
                }
            }.post()
        }
    }

    @JsonGenerate(generateAdapter = true)
    data class ModelFreeCardUseResult(
        val limitedCard: ModelLimitCard
    ) : APIModel()

    /**
     * timestamp and accountType fall back to 0 when not given.
     */
    @JsonGenerate(generateAdapter = true)
    data class ModelLimitCard(
        val list: List<ModelMangaBase>?,
        val timestamp: Long? = 0,
        val accountType: Int? = 0
    ) : BaseModel(0)
}
